// Stand-in for the Kakao SDK's SocialObject (the Kakao SDK can't be had here): the counts shown on a feed.
package com.kakao.message.template;

/**
 * Keeps the like, comment, share and view counts set through its builder; no getter reads them,
 * and unset counts stay zero.
 */
public class SocialObject {

	private final int likeCount;
	private final int commentCount;
	private final int sharedCount;
	private final int viewCount;

	private SocialObject(Builder b) {
		likeCount = b.likeCount;
		commentCount = b.commentCount;
		sharedCount = b.sharedCount;
		viewCount = b.viewCount;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private int likeCount;
		private int commentCount;
		private int sharedCount;
		private int viewCount;

		public Builder setLikeCount(int likeCount) {
			this.likeCount = likeCount;
			return this;
		}

		public Builder setCommentCount(int commentCount) {
			this.commentCount = commentCount;
			return this;
		}

		public Builder setSharedCount(int sharedCount) {
			this.sharedCount = sharedCount;
			return this;
		}

		public Builder setViewCount(int viewCount) {
			this.viewCount = viewCount;
			return this;
		}

		public SocialObject build() {
			return new SocialObject(this);
		}
	}
}
