/*
 * Keeps one image cache for the whole process, loaded from a fixed cache file when that file
 * exists and written back to it by save.
 */
package vk.milyang;

import java.io.File;

/**
 * 이미지 리포지토리
 */
public class ImageRepository extends ImageCacheHandler {
	
	/** 이미지 리포지토리 파일명 */
	private static final String FILE_NAME = "/data/data/app.demo/cache/resource_image.cache";
	
	/** 단일 인스턴스 */
	public static final ImageRepository INSTANCE = new ImageRepository();
	
	/**
	 * 생성자
	 */
	private ImageRepository() {
		super(new File(FILE_NAME).exists() ? ImageCache.toImageCache(FILE_NAME) : new ImageCache());
	}
	
	/**
	 * 저장
	 */
	public void save() {
		File path = new File(FILE_NAME).getParentFile();
        // mkdir creates only the last directory, so the writing step needs the directories above
        // it to exist already.
        if (!path.isDirectory()) {
        	path.mkdir();
        }
        ImageCache.fromImageCache(FILE_NAME, getImageCache());
	}

}
