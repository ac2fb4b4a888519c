/*
 * Runs a loopback proxy front that pipes plain HTTP to an HttpServer and tunnels CONNECT traffic
 * to an HttpsServer, and both hand every exchange to handle. handle logs the request and answers
 * image names with generated PNGs. Any other path goes to dispatch, which is synchronized on the
 * instance and so serializes all use of the tables, id sequences, voter forms and name maps.
 * Writes put rows into COLS column order through add, and reads filter those rows so that format
 * can render them as tab-separated lines. start must seed the store before open begins listening,
 * and proxyThisJvm relies on the trust store that makeTls writes during open.
 */
package server;

/*
 * ReplacementServer -- stands in for the web server of the city portal / campaign service that the
 * app vk.milyang talks to (the /app/eclipse/vote114/*.asp, /app/eclipse/member/agreeYakgwan.asp and
 * /mobile/push/joinssen*.asp endpoints, the site's images and pages), which can't be had.
 * See /work/shared/DESIGN.md "The replacement server" and endpoints.md section 1.
 *
 * - One port acts as the HTTP proxy of the JVM (http.proxyHost / https.proxyHost = 127.0.0.1):
 *   plain requests (absolute URI "http://host/path?query") are piped to a com.sun.net.httpserver
 *   HttpServer; CONNECT host:443 is answered and tunnelled to an HttpsServer whose self-signed
 *   certificate keytool makes at start-up. Requests are served by PATH; the Host is ignored.
 * - Writes change an in-memory store, reads (GetData_voter.asp, rangegugun.asp, addrcode.asp) return
 *   it as UTF-8 text: one row a line, fields separated by TAB, in the column order of COLS (the app's
 *   local table columns after _id). Content the web admin would create is seeded from data/*.txt.
 * - chchman (ranking) is computed from the goldman / goldmanSA writes, installapp from agreeYakgwan.
 *
 * Run alone:  java stubs/server/ReplacementServer.java 8080        (from /work/main)
 * In tests:   ReplacementServer s = ReplacementServer.start(0); s.proxyThisJvm(); ... s.stop();
 * Seed folder: -Dserver.data=DIR, else stubs/server/data found from the working directory upwards.
 */

import com.sun.net.httpserver.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Instances come only through start here, which seeds the tables before any socket opens.
 */
public final class ReplacementServer {

    /** Column order of every table after the app's "_id INTEGER PRIMARY KEY AUTOINCREMENT". */
    public static final Map<String, String[]> COLS = new LinkedHashMap<>();
    /**
     * Splits on single spaces, so a column name can't contain one; a second call for the same
     * table replaces the first.
     */
    private static void cols(String table, String names) { COLS.put(table, names.split(" ")); }
    static {
        cols("board", "id cid name title userid wtime contents");
        cols("suggest", "id cid name contents wtime userid reply hit part title"); // reply: image path
        cols("pressroom", "id cid name contents wtime userid reply hit part title");
        cols("album", "id cid utubeid title imgurl part wtime stress contents width height");
        cols("goldman", "id cid myhp hubohp huboname goldmanname goldmanhp relations wtime");
        cols("goldmansa", "id cid myhp hubohp huboname goldmanname goldmanhp relations wtime");
        // chchman rows are never stored: chchman() rebuilds them on every read from vkmember,
        // goldman, goldmansa and installapp.
        cols("chchman", "id cid name myhp goldman goldmansa installapp installappsa");
        // installapp and yakgwan have no id column; read returns these tables whole.
        cols("installapp", "cdomain tel wtime");
        cols("yakgwan", "serviceuse indinfouse");
        cols("vkmember", "id cid name hp membertype"); // membertype: S, G or ""
        // vkmember1 is never stored: read answers it with vkmember rows filtered by phone, and
        // these columns give its layout.
        cols("vkmember1", "id cid name hp membertype");
        // A voter's id is the vid that each of its rows in the voter* sub-tables carries.
        cols("voter", "id name namens tel1 tel2 udtid myhp cid");
        cols("voteraddress", "vid range gugun dong address2");
        cols("voterchucheon", "vid ccman");
        cols("voteremail", "vid email homepage");
        cols("voteretc", "vid sex birthday fax");
        cols("votergroup", "vid part midpart udtid");
        cols("voterimg", "vid i_addr imglevel");
        cols("votermemo", "vid memo");
        cols("voteroffice", "vid job buseo jikwi company hoching");
        cols("voterpart", "id cid hptel part midpart subpart udtid wtime");
        cols("rangegugun", "range gugun addrcode");
        cols("addrcode", "range gugun dong addrcode dongcode");
        // not app tables: what the push pings stored (readable for tests through GetData_voter)
        cols("pushtoken", "cid cdomain devno senderid tel wtime");
        cols("applog", "cid cdomain senderid wtime");
    }
    /**
     * These tables tie rows to one voter through vid: read returns them for the voters of myhp,
     * and removeVoterRows clears all of them.
     */
    static final List<String> VOTER_SUBTABLES = List.of("voteraddress", "voterchucheon", "voteremail",
            "voteretc", "votergroup", "voterimg", "votermemo", "voteroffice");
    /** Seed files in the data folder: file name (without .txt) -> table. */
    static final Map<String, String> SEEDS = Map.of("board", "board", "suggest", "suggest",
            "pressroom", "pressroom", "album", "album", "yakgwan", "yakgwan", "members", "vkmember",
            "rangegugun", "rangegugun", "addrcode", "addrcode");
    /**
     * Becomes the cdomain of every installapp row that agreeYakgwan adds, whatever host the
     * request named.
     */
    static final String CDOMAIN = "portal.example";
    /**
     * The names the generated certificate is valid for; a TLS client checks the host it asked for
     * against them, so a host missing here fails the handshake even though handle ignores the
     * Host.
     */
    static final String SAN = "dns:www.portal.example,dns:push.example,dns:service.example,dns:portal.example,"
            + "dns:media-portal.example,dns:mobile-portal.example,dns:news-portal.example,dns:vendor.example,"
            + "dns:app.example,dns:www.app-host.example,dns:www.app-server.example,dns:www.appmaker.example,"
            + "dns:www.appserver.example,dns:www.appvendor.example,dns:www.election-app.example,"
            + "dns:www.share-server.example,dns:www.share-service.example,dns:www.vendor.example,"
            + "dns:www.vote-register.example,dns:www.vote-server.example,dns:www.vote-service.example,"
            + "dns:www.vote114.example,dns:shortcut.example,dns:localhost,ip:127.0.0.1";
    /**
     * Password of both PKCS12 files and of the key inside; proxyThisJvm gives it to the JVM's
     * trust store settings.
     */
    static final String PASS = "changeit";

    // ---------------------------------------------------------------- store (guarded by this)
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    /**
     * Filled by nextId at first use from the highest id already present, so seeded ids are never
     * handed out again.
     */
    private final Map<String, Integer> seq = new HashMap<>();                 // next id per table
    /**
     * Keeps every field a voter was last sent with, so an update that omits a field keeps the
     * earlier value; insertVoter rebuilds the table rows from this map each time.
     */
    private final Map<String, Map<String, String>> voterForms = new HashMap<>(); // vid -> all voter fields
    /**
     * Gives each ranked phone the same chchman id on every read, even though those rows are
     * rebuilt each time.
     */
    private final Map<String, String> chchIds = new HashMap<>();              // myhp -> chchman id
    /**
     * The latest non-blank myname from a goldman write; chchman falls back to it when vkmember has
     * no usable name for the phone.
     */
    private final Map<String, String> mynames = new HashMap<>();              // myhp -> myname sent
    /**
     * The last stamp nextUdt handed out; it is 0 until the first write.
     */
    private long lastUdt;
    /**
     * handle appends from pool threads outside dispatch's lock, so this list is synchronized and
     * requests() copies it under that same lock.
     */
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    // ---------------------------------------------------------------- network
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        // Daemon threads. The one cached pool runs both servers' exchanges, the accept loop and
        // both directions of every pipe, and each open connection holds threads for as long as it
        // lasts.
        Thread t = new Thread(r, "replacement-server"); t.setDaemon(true); return t; });
    /**
     * Client and upstream sockets still open, so that stop can close them and wake pipe threads
     * that are blocked in read.
     */
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    /**
     * The only port clients use; http and https listen on ephemeral loopback ports that are
     * reached only from serveConnection.
     */
    private ServerSocket front;
    private HttpServer http;
    private HttpsServer https;
    private Path tmpDir, trustStore;

    /**
     * Port 0 lets the system pick a free port; port() reads it back.
     */
    public static ReplacementServer start(int port) throws IOException { return start(port, findDataDir()); }

    /**
     * Seeds are loaded before open, so no request can see an empty store.
     */
    public static ReplacementServer start(int port, Path dataDir) throws IOException {
        ReplacementServer s = new ReplacementServer();
        s.loadSeeds(dataDir);
        s.open(port);
        return s;
    }

    /**
     * This is the proxy port; the HTTP and HTTPS listeners run on other ports.
     */
    public int port() { return front.getLocalPort(); }

    /** Every request seen, as "METHOD /path?rawquery", over TLS "METHOD https://host/path?rawquery" (for tests). */
    public List<String> requests() { synchronized (requestLog) { return new ArrayList<>(requestLog); } }

    /** Routes this JVM's http and https traffic through this server and trusts its certificate. */
    public void proxyThisJvm() {
        // Both schemes go to the same front port, and serveConnection tells them apart by CONNECT.
        String p = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1"); System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1"); System.setProperty("https.proxyPort", p);
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try { // the default SSLContext may already exist; replace it so the properties really apply
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(loadKeyStore(trustStore));
            SSLContext ctx = SSLContext.getInstance("TLS");
            // No key managers are given, so the client never presents a certificate, and the trust
            // managers hold only the generated certificate, which replaces the usual CA list for
            // this whole JVM.
            ctx.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(ctx);
            // HttpsURLConnection caches its own default socket factory, so that factory is
            // replaced as well as the default context.
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public void stop() {
        try { front.close(); } catch (IOException ignored) { }
        // stop(0) closes at once, without waiting for exchanges in progress.
        http.stop(0); https.stop(0);
        for (Socket s : sockets) closeQuietly(s);
        pool.shutdownNow();
        // The empty name resolves to tmpDir itself, which is deleted last, once its two files are
        // gone.
        for (String f : new String[] {"server.p12", "trust.p12", ""})
            try { Files.deleteIfExists(tmpDir.resolve(f)); } catch (IOException ignored) { }
    }

    public static void main(String[] args) throws Exception {
        // Takes the port from the first argument, or 8080 without one.
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ReplacementServer listening on 127.0.0.1:" + s.port()
                + " (use it as http/https proxy; truststore " + s.trustStore + ", password " + PASS + ")");
        // Joining its own thread blocks forever, so main never returns.
        Thread.currentThread().join();
    }

    private void open(int port) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        // Both listeners bind ephemeral loopback ports and share handle, so a request gets the
        // same answer over HTTP or HTTPS.
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(makeTls()));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
        // The front is bound to loopback only, on the caller's port.
        front = new ServerSocket(port, 50, lo);
        pool.execute(this::acceptLoop);
    }

    // ---------------------------------------------------------------- TLS (keytool at start-up)
    private SSLContext makeTls() throws IOException {
        // Every start makes a new folder, key pair and certificate, so a trust store from an
        // earlier run won't match.
        tmpDir = Files.createTempDirectory("replacement-server");
        Path ks = tmpDir.resolve("server.p12");
        trustStore = tmpDir.resolve("trust.p12");
        for (Path f : List.of(tmpDir, ks, trustStore)) f.toFile().deleteOnExit(); // if killed instead of stop()
        // Uses the keytool of the running JDK when it exists, otherwise whichever keytool the PATH
        // finds.
        Path kt = Paths.get(System.getProperty("java.home"), "bin", "keytool");
        Process p = new ProcessBuilder(Files.exists(kt) ? kt.toString() : "keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=" + SAN, "-keystore", ks.toString(),
                "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so keytool can't stall on a full pipe;
        // stderr is merged into it so a failure message reaches the IOException.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore keys = loadKeyStore(ks);
            // The trust store gets only the certificate, under its own alias and without the
            // private key; proxyThisJvm loads this file.
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("replacement-server", keys.getCertificate("server"));
            try (OutputStream o = Files.newOutputStream(trustStore)) { trust.store(o, PASS.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASS.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Only the key side is set: the server presents its certificate and doesn't check the
            // client's.
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) { throw e; } catch (Exception e) { throw new IOException(e); }
    }

    private static KeyStore loadKeyStore(Path f) throws Exception {
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(f)) { k.load(in, PASS.toCharArray()); }
        return k;
    }

    // ---------------------------------------------------------------- proxy front
    private void acceptLoop() {
        // Each accepted socket gets its own pool task. An accept error while front is still open
        // is ignored and the loop tries again; one caused by stop's close ends the loop.
        while (!front.isClosed()) {
            try { Socket c = front.accept(); pool.execute(() -> serveConnection(c)); }
            catch (IOException e) { if (front.isClosed()) return; }
        }
    }

    /** CONNECT -> "200 Connection established" and a tunnel to the TLS listener; else pipe to HTTP. */
    private void serveConnection(Socket client) {
        // Tracked before anything can fail, so stop can always close it.
        sockets.add(client);
        try {
            InputStream in = client.getInputStream();
            // Only the request line is read here; for plain HTTP the headers and body then pass
            // through the pipe untouched.
            String line = readLine(in);
            // An empty first line or immediate EOF closes the connection with no reply.
            if (line == null || line.isEmpty()) { closeQuietly(client); return; }
            // The match ignores case and needs the trailing space.
            boolean connect = line.regionMatches(true, 0, "CONNECT ", 0, 8);
            // CONNECT goes to the TLS listener whatever host:port it names; other requests keep
            // their absolute URI, and handle uses only its path.
            Socket up = new Socket(InetAddress.getLoopbackAddress(),
                    (connect ? https : http).getAddress().getPort());
            sockets.add(up);
            if (connect) {
                // Skips the CONNECT headers up to the blank line, so the TLS handshake bytes after
                // it reach the HTTPS server unread.
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) { }
                client.getOutputStream().write(
                        "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
            } else {
                // readLine dropped the line ending, so it is put back before the rest of the
                // stream follows.
                up.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            // Counts the directions that ended cleanly; the second clean end closes both sockets.
            AtomicInteger done = new AtomicInteger();
            pool.execute(() -> pipe(up, client, done));
            // One direction runs on a pool thread and the other on this one, so this task lasts as
            // long as the connection.
            pipe(client, up, done);
        } catch (IOException e) { closeQuietly(client); }
    }

    /** Copies from -> to; on EOF half-closes "to"; on error or when both ways ended closes both. */
    private void pipe(Socket from, Socket to, AtomicInteger done) {
        boolean clean = false;
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) >= 0; ) { out.write(buf, 0, n); out.flush(); }
            // Passing the EOF on as a half-close lets the reverse direction keep sending.
            to.shutdownOutput();
            clean = true;
        } catch (IOException ignored) { }
        // Example: the client sends its request and half-closes, so this direction counts 1; when
        // the reply ends, the other direction counts 2 and closes both sockets. An error in either
        // direction closes both at once.
        if (!clean || done.incrementAndGet() == 2) { closeQuietly(from); closeQuietly(to); }
    }

    private void closeQuietly(Socket s) { try { s.close(); } catch (IOException ignored) { } sockets.remove(s); }

    /** One header line read byte by byte (nothing beyond it is consumed); null at EOF. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            // Example: "ab" followed by EOF gives "ab", while EOF with nothing read gives null.
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
            // CR is dropped anywhere in the line, not only before the LF.
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- HTTP handling
    private void handle(HttpExchange ex) throws IOException {
        try {
            // The body is drained and thrown away, because every endpoint reads its parameters
            // from the query string only.
            ex.getRequestBody().readAllBytes();
            URI uri = ex.getRequestURI();
            // An empty path counts as the root.
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            // Over TLS the Host header is logged, because the path alone doesn't tell which site
            // was asked for; without one, "null" is logged.
            requestLog.add(ex.getRequestMethod() + " "
                    + (ex instanceof HttpsExchange ? "https://" + ex.getRequestHeaders().getFirst("Host") : "") + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            // The endpoint is the last path segment in lower case, so "/a/GetData_voter.asp" and
            // "/getdata_voter.asp" are the same; a path ending in "/" gives an empty page, which
            // dispatch doesn't know.
            String page = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            Map<String, List<String>> q = parseQuery(uri.getRawQuery());
            // Image names are recognised by their extension and answered with a PNG, even for .jpg
            // or .gif, without touching the store.
            if (page.matches(".*\\.(png|jpe?g|gif)")) { send(ex, "image/png", image(path)); return; }
            String body = dispatch(page, q);
            // Unknown pages get a tiny HTML page that shows the escaped path, with status 200 like
            // everything else.
            if (body == null)
                send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<title>portal.example</title></head><body><p>" + escape(path) + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            else if (page.equals("joinssen.asp"))
                send(ex, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            else send(ex, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // A RuntimeException is printed and answered with 200 and an empty body; an
            // IOException passes on to HttpServer.
            e.printStackTrace();
            send(ex, "text/plain; charset=utf-8", new byte[0]);
        } finally {
            // Runs in finally, so the exchange is closed even when send threw.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The status is always 200. An empty body is sent with length -1, which HttpServer takes
        // as no body; a length of 0 would mean chunked.
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Does the store work of one request; null = not an endpoint (served as a tiny page). */
    private synchronized String dispatch(String page, Map<String, List<String>> q) {
        // Runs under the instance lock, so each request's reads and writes happen as one step;
        // write endpoints answer "OK" even when they skipped the write.
        switch (page) {
            // tablename picks both the rows and the column layout, and an unknown name gives an
            // empty body.
            case "getdata_voter.asp": return format(v(q, "tablename"), read(v(q, "tablename"), q));
            case "rangegugun.asp": return format("rangegugun", all("rangegugun"));
            case "addrcode.asp": {
                String range = v(q, "range");
                // An empty or missing range returns every addrcode row.
                return format("addrcode", where("addrcode", r -> range.isEmpty() || range.equals(r.get("range"))));
            }
            case "insertvoter.asp": insertVoter(q); return "OK";
            case "deletevoter.asp": deleteVoter(v(q, "vid")); return "OK";
            case "insertvoterpart.asp": insertVoterPart(q); return "OK";
            case "deletevoterpart.asp": deleteVoterPart(q); return "OK";
            case "goldman.asp": goldman(q, "goldman"); return "OK";
            case "goldmanshareapp.asp": goldman(q, "goldmansa"); return "OK";
            case "agreeyakgwan.asp": agreeYakgwan(q); return "OK";
            case "joinssen.asp": {
                String devno = v(q, "devno");
                // One row per device: an earlier row with the same devno is dropped before the new
                // one is added.
                remove("pushtoken", r -> r.get("devno").equals(devno));
                add("pushtoken", fields(q, "cid", "cdomain", "devno", "senderid", "tel"), "wtime", now());
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<result><code>OK</code><devno>"
                        + escape(devno) + "</devno></result>\n";
            }
            // Nothing deduplicates these rows; every call adds one.
            case "joinssen2.asp": add("applog", fields(q, "cid", "cdomain", "senderid"), "wtime", now()); return "OK";
            default: return null;
        }
    }

    // ---------------------------------------------------------------- reads
    private List<Map<String, String>> read(String table, Map<String, List<String>> q) {
        // myhp keeps only its digits, so "12-34" and "1234" select the same rows; a missing key
        // becomes "", which matches only rows stored with an empty value.
        String t = table.toLowerCase(Locale.ROOT), cid = v(q, "cid"), myhp = digits(v(q, "myhp"));
        switch (t) {
            case "board": case "suggest": case "pressroom": case "album": case "vkmember":
            case "goldman": case "goldmansa": // every member's: the screens pick "myhp=" rows themselves
                return where(t, r -> cid.equals(r.get("cid")));
            case "vkmember1":
                // The caller's own member rows by phone, limited to cid when one is sent.
                return where("vkmember", r -> myhp.equals(r.get("hp")) && (cid.isEmpty() || cid.equals(r.get("cid"))));
            case "voter":
                return where(t, r -> myhp.equals(r.get("myhp")));
            case "voterpart":
                // Either key is enough: the phone's own rows, or any row of the same cid.
                return where(t, r -> myhp.equals(r.get("hptel")) || cid.equals(r.get("cid")));
            case "chchman": return chchman(cid);
            case "installapp": case "yakgwan": case "rangegugun": case "addrcode": case "pushtoken": case "applog":
                return all(t);
            default:
                // An unknown table gives no rows instead of creating an empty table.
                if (!VOTER_SUBTABLES.contains(t)) return List.of();
                // Sub-table rows carry only vid, so they are found through the ids of this phone's
                // voters.
                Set<String> vids = where("voter", r -> myhp.equals(r.get("myhp"))).stream()
                        .map(r -> r.get("id")).collect(Collectors.toSet());
                return where(t, r -> vids.contains(r.get("vid")));
        }
    }

    /** Ranking per member of the cid: counts of its goldman / goldmanSA rows, and of those installed. */
    private List<Map<String, String>> chchman(String cid) {
        // Keeps members first, in vkmember order, then phones seen only as the myhp of goldman
        // rows, each phone once.
        Set<String> phones = new LinkedHashSet<>();
        Map<String, String> names = new HashMap<>();
        for (Map<String, String> m : where("vkmember", r -> cid.equals(r.get("cid")))) {
            phones.add(m.get("hp")); names.put(m.get("hp"), m.get("name"));
        }
        for (String t : List.of("goldman", "goldmansa"))
            for (Map<String, String> r : where(t, r -> cid.equals(r.get("cid")))) phones.add(r.get("myhp"));
        // The installed phones are the tels that agreeYakgwan recorded.
        Set<String> installed = all("installapp").stream().map(r -> r.get("tel")).collect(Collectors.toSet());
        List<Map<String, String>> out = new ArrayList<>();
        for (String hp : phones) {
            // Empty phones, such as a member seeded without hp, get no row.
            if (hp.isEmpty()) continue;
            Map<String, String> r = new HashMap<>();
            // The id is taken once per phone and kept in chchIds, so repeated reads don't
            // renumber.
            r.put("id", chchIds.computeIfAbsent(hp, k -> nextId("chchman")));
            r.put("cid", cid);
            r.put("myhp", hp);
            String name = names.getOrDefault(hp, "");
            // The name falls back from the member's name to the last myname sent, then to a fixed
            // default.
            r.put("name", !name.isBlank() ? name : mynames.getOrDefault(hp, "회원"));
            for (String t : List.of("goldman", "goldmansa")) {
                List<Map<String, String>> rows = where(t, g -> cid.equals(g.get("cid")) && hp.equals(g.get("myhp")));
                r.put(t, String.valueOf(rows.size()));
                // Example: a member with goldman rows for phones A, B and C, of which A and C
                // agreed to the terms, gets goldman 3 and installapp 2.
                r.put(t.equals("goldman") ? "installapp" : "installappsa", String.valueOf(rows.stream()
                        .map(g -> g.get("goldmanhp")).filter(installed::contains).distinct().count()));
            }
            out.add(r);
        }
        return out;
    }

    /** Rows as text: fields in COLS order, TAB-separated, tabs/newlines inside a field made spaces. */
    private static String format(String table, List<Map<String, String>> rows) {
        // An unknown table gives an empty string, not an error.
        String[] cols = COLS.get(table.toLowerCase(Locale.ROOT));
        if (cols == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : rows) {
            for (int i = 0; i < cols.length; i++) {
                if (i > 0) sb.append('\t');
                // Missing columns become empty fields, so every line has exactly cols.length
                // fields; an installapp row {cdomain=d, tel=1} renders as "d\t1\t\n".
                sb.append(r.getOrDefault(cols[i], "").replaceAll("[\t\r\n]", " "));
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- writes
    static final List<String> VOTER_FIELDS = List.of("part", "midpart", "range", "gugun", "dong", "job", "name",
            "namens", "tel1", "tel2", "fax", "email", "address2", "company", "buseo", "jikwi", "hoching", "homepage",
            "ccman1", "ccman2", "memo", "sex", "birthday", "i_addr", "imglevel", "userid");

    /** Stores a voter and its rows under one vid; the same myhp+tel1+namens updates (absent fields kept). */
    private void insertVoter(Map<String, List<String>> q) {
        // Phones keep only their digits, so formatting differences don't split one voter into two.
        String myhp = digits(v(q, "myhp")), tel1 = digits(v(q, "tel1"));
        // Without an explicit namens, the name with its spaces removed becomes the match key.
        String namens = q.containsKey("namens") ? v(q, "namens") : v(q, "name").replace(" ", "");
        Map<String, String> old = where("voter", r -> myhp.equals(r.get("myhp")) && tel1.equals(r.get("tel1"))
                && namens.equals(r.get("namens"))).stream().findFirst().orElse(null);
        String vid = old != null ? old.get("id") : nextId("voter");
        Map<String, String> f = voterForms.computeIfAbsent(vid, k -> new HashMap<>());
        // Changing part without sending midpart clears the stored midpart, while resending the
        // same part keeps it.
        if (q.containsKey("part") && !q.containsKey("midpart") && !v(q, "part").equals(f.get("part")))
            f.put("midpart", ""); // a midpart belongs to its part
        // Only keys present in the query overwrite a field, and a present but empty value
        // overwrites it too.
        for (String k : VOTER_FIELDS) if (q.containsKey(k)) f.put(k, v(q, k));
        f.put("id", vid); f.put("vid", vid); f.put("myhp", myhp); f.put("tel1", tel1); f.put("namens", namens);
        // cid is replaced only when it is sent, but a new form always gets one, "" when absent.
        if (q.containsKey("cid") || !f.containsKey("cid")) f.put("cid", v(q, "cid"));
        f.put("udtid", nextUdt());
        // All of the voter's rows are removed and rebuilt from the full form, so no sub-table
        // keeps stale values; the voter row moves to the end of its table.
        removeVoterRows(vid);
        add("voter", f);
        for (String t : List.of("voteraddress", "voteremail", "voteretc", "votergroup", "votermemo", "voteroffice"))
            add(t, f);
        for (String c : List.of("ccman1", "ccman2"))
            if (!f.getOrDefault(c, "").isBlank()) add("voterchucheon", Map.of("vid", vid, "ccman", f.get(c)));
        if (!f.getOrDefault("i_addr", "").isEmpty()) add("voterimg", f);
    }

    /**
     * Removes everything under the vid; an unknown vid changes nothing, and a later insert of the
     * same voter gets a new vid.
     */
    private void deleteVoter(String vid) {
        removeVoterRows(vid);
        voterForms.remove(vid);
    }

    private void removeVoterRows(String vid) {
        remove("voter", r -> vid.equals(r.get("id")));
        for (String t : VOTER_SUBTABLES) remove(t, r -> vid.equals(r.get("vid")));
    }

    private void insertVoterPart(Map<String, List<String>> q) {
        String myhp = digits(v(q, "myhp")), cid = v(q, "cid"), part = v(q, "part").trim(), mid = v(q, "midpart").trim();
        // Skipped when part is blank or when the same part and midpart pair already exists for
        // this phone or cid; midpart may be empty.
        if (part.isEmpty() || !where("voterpart", r -> part.equals(r.get("part")) && mid.equals(r.get("midpart"))
                && (myhp.equals(r.get("hptel")) || cid.equals(r.get("cid")))).isEmpty()) return;
        add("voterpart", Map.of("id", nextId("voterpart"), "cid", cid, "hptel", myhp, "part", part,
                "midpart", mid, "subpart", "", "udtid", nextUdt(), "wtime", now()));
    }

    private void deleteVoterPart(Map<String, List<String>> q) {
        String myhp = digits(v(q, "myhp")), cid = v(q, "cid"), part = v(q, "part").trim(), mid = v(q, "midpart").trim();
        // An empty midpart deletes the part together with all its midparts; an empty part matches
        // only rows whose part is empty.
        remove("voterpart", r -> part.equals(r.get("part")) && (mid.isEmpty() || mid.equals(r.get("midpart")))
                && (myhp.equals(r.get("hptel")) || cid.equals(r.get("cid"))));
    }

    /** goldman.asp / goldmanShareapp.asp: one row per goldmanhp (repeated keys), same person = update. */
    private void goldman(Map<String, List<String>> q, String table) {
        String myhp = digits(v(q, "myhp")), cid = v(q, "cid");
        // Repeated goldmanhp keys arrive as a list, and goldmanname and relations are matched to
        // it by position.
        List<String> hps = q.getOrDefault("goldmanhp", List.of()), names = q.getOrDefault("goldmanname", List.of()),
                rels = q.getOrDefault("relations", List.of());
        if (!v(q, "myname").isBlank()) mynames.put(myhp, v(q, "myname").trim());
        for (int i = 0; i < hps.size(); i++) {
            String hp = digits(hps.get(i));
            // A phone with no digits is skipped, but the index still moves on, so names stay
            // aligned.
            if (hp.isEmpty()) continue;
            // A row is keyed by cid, myhp and goldmanhp, so resending the same phone updates that
            // row in place.
            Map<String, String> row = where(table, r -> cid.equals(r.get("cid")) && myhp.equals(r.get("myhp"))
                    && hp.equals(r.get("goldmanhp"))).stream().findFirst().orElse(null);
            // A new row goes straight into the table rather than through add, and holds exactly
            // the columns set below.
            if (row == null) { row = new HashMap<>(); row.put("id", nextId(table)); all(table).add(row); }
            row.put("cid", cid); row.put("myhp", myhp); row.put("hubohp", v(q, "hubohp"));
            row.put("huboname", v(q, "huboname")); row.put("goldmanhp", hp);
            // A missing or empty name is stored as a single space.
            row.put("goldmanname", i < names.size() && !names.get(i).isEmpty() ? names.get(i) : " ");
            // Example: relations [a] with three phones gives a to all three; [a, b] gives a, b,
            // then a again for the third; no relations gives "".
            row.put("relations", rels.isEmpty() ? "" : rels.get(rels.size() > i ? i : 0));
            row.put("wtime", now());
        }
    }

    /** Terms consent: the phone counts as installed (installapp) and becomes a member ("") if unknown. */
    private void agreeYakgwan(Map<String, List<String>> q) {
        String tel = digits(v(q, "phone_number")), cid = v(q, "cid");
        // Without any digits in phone_number nothing is recorded.
        if (tel.isEmpty()) return;
        // installapp is per phone across all cids, while vkmember is per phone and cid, so one
        // phone can be a member of several.
        if (where("installapp", r -> tel.equals(r.get("tel"))).isEmpty())
            add("installapp", Map.of("cdomain", CDOMAIN, "tel", tel, "wtime", now()));
        if (where("vkmember", r -> tel.equals(r.get("hp")) && cid.equals(r.get("cid"))).isEmpty())
            add("vkmember", Map.of("id", nextId("vkmember"), "cid", cid, "name", "회원", "hp", tel, "membertype", ""));
    }

    // ---------------------------------------------------------------- store helpers
    private List<Map<String, String>> all(String t) { return tables.computeIfAbsent(t, k -> new ArrayList<>()); }

    /**
     * Returns a new list, so removing from it leaves the table alone, but the row maps are the
     * stored ones; goldman updates rows through them.
     */
    private List<Map<String, String>> where(String t, Predicate<Map<String, String>> p) {
        return all(t).stream().filter(p).collect(Collectors.toList());
    }

    private void remove(String t, Predicate<Map<String, String>> p) { all(t).removeIf(p); }

    /** Adds a row of table t taking its columns from src (missing -> ""), plus extra key/value pairs. */
    private void add(String t, Map<String, String> src, String... extra) {
        // The row is a fresh map, so later changes to src, such as a voter form, don't reach
        // stored rows; keys of src outside COLS are dropped.
        Map<String, String> row = new HashMap<>();
        for (String c : COLS.get(t)) row.put(c, src.getOrDefault(c, ""));
        // Extra pairs go in after the columns and override them, and an odd key left at the end is
        // ignored.
        for (int i = 0; i + 1 < extra.length; i += 2) row.put(extra[i], extra[i + 1]);
        all(t).add(row);
    }

    private String nextId(String t) {
        // On first use the count starts one above the highest id in the table, or at 1 when there
        // are none; after that it just counts on. Example: seeded board ids 3 and 7 give 8, then
        // 9.
        int n = seq.computeIfAbsent(t, k -> all(k).stream().mapToInt(r -> parseInt(r.get("id"))).max().orElse(0) + 1);
        seq.put(t, n + 1);
        return String.valueOf(n);
    }

    /** Update stamp yyyyMMddHHmmss, strictly increasing (so "order by udtid desc" = newest first). */
    private String nextUdt() {
        // Example: two writes within one second whose clock stamp is S get S and S+1; a later
        // clock value above the last stamp is used as it is.
        lastUdt = Math.max(Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())), lastUdt + 1);
        return String.valueOf(lastUdt);
    }

    /**
     * A different format from udtid: a dotted date and a spaced time, used for wtime.
     */
    private static String now() { return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()); }

    /**
     * Null, blank or non-numeric ids count as 0 instead of failing.
     */
    private static int parseInt(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } }

    private static String digits(String s) { return s.replaceAll("[^0-9]", ""); }

    /**
     * Missing keys become "".
     */
    private static Map<String, String> fields(Map<String, List<String>> q, String... keys) {
        Map<String, String> m = new HashMap<>();
        for (String k : keys) m.put(k, v(q, k));
        return m;
    }

    // ---------------------------------------------------------------- seeds
    private static Path findDataDir() {
        // The property wins without any check that the folder exists. Otherwise the working
        // directory and each parent are tried, and the relative fallback is what loadSeeds then
        // reports as missing.
        String prop = System.getProperty("server.data");
        if (prop != null) return Paths.get(prop);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
            if (Files.isDirectory(d.resolve("stubs/server/data"))) return d.resolve("stubs/server/data");
        return Paths.get("stubs/server/data");
    }

    /** data/<name>.txt: UTF-8, '#' lines are comments, one row a line, TAB-separated in COLS order. */
    private synchronized void loadSeeds(Path dir) throws IOException {
        // A missing folder is reported on stderr, and the server starts with empty tables.
        if (!Files.isDirectory(dir)) { System.err.println("ReplacementServer: no seed folder " + dir); return; }
        for (Map.Entry<String, String> e : SEEDS.entrySet()) {
            Path f = dir.resolve(e.getKey() + ".txt");
            if (!Files.exists(f)) continue;
            // The file name picks the table; members.txt fills vkmember.
            String[] cols = COLS.get(e.getValue());
            for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                // The -1 limit keeps trailing empty fields; short lines are padded with "", fields
                // past the last column are dropped, and each field is trimmed.
                String[] v = line.split("\t", -1);
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cols.length; i++) row.put(cols[i], i < v.length ? v[i].trim() : "");
                all(e.getValue()).add(row);
            }
        }
    }

    // ---------------------------------------------------------------- query decoding (endpoints.md §0)
    /** key -> all values in order; values URL-decoded and then their "@XX" escapes decoded as UTF-8. */
    public static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (raw == null) return m;
        // Example: "a=1&a=2&b&=x" gives a->[1, 2], b->[""] and ""->[x], and empty pairs such as
        // "&&" are skipped.
        for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            // Keys are decoded too, and only the first '=' splits, so any later '=' stays in the
            // value.
            m.computeIfAbsent(decode(i < 0 ? p : p.substring(0, i)), k -> new ArrayList<>())
                    .add(i < 0 ? "" : decode(p.substring(i + 1)));
        }
        return m;
    }

    static String decode(String s) {
        String t;
        // URLDecoder also turns '+' into a space; a malformed %-escape leaves the raw text instead
        // of failing.
        try { t = URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { t = s; }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < t.length(); ) {
            // Each "@" followed by two hex digits becomes one raw byte, and every other character
            // is written as UTF-8, so consecutive @ escapes can form one multi-byte character.
            // Example: "@41b" gives "Ab"; an "@" without two hex digits stays as it is.
            if (t.charAt(i) == '@' && i + 2 < t.length() && isHex(t.charAt(i + 1)) && isHex(t.charAt(i + 2))) {
                b.write(Integer.parseInt(t.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                int cp = t.codePointAt(i);
                b.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(cp);
            }
        }
        // Bytes that aren't valid UTF-8 come out as replacement characters.
        return b.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) { return Character.digit(c, 16) >= 0; }

    private static String v(Map<String, List<String>> q, String k) {
        List<String> l = q.get(k);
        // Gives the first value, or "" when the key is absent, never null; goldman reads the
        // repeated values from the lists itself.
        return l == null || l.isEmpty() ? "" : l.get(0);
    }

    // ---------------------------------------------------------------- images and pages
    /** A small solid-colour PNG; the colour comes from the path, so different images differ. */
    private static byte[] image(String path) throws IOException {
        // The low 24 bits of the path's hash, with 0x40 set in each channel, so no channel falls
        // below 0x40; the same path always gives the same image.
        int rgb = path.hashCode() & 0xFFFFFF | 0x404040;
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String escape(String s) {
        // & is replaced first so the entities added after it aren't escaped twice; single quotes
        // are left as they are.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
