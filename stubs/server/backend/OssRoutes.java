/*
 * Stand-in for the Aliyun OSS bucket "sampleapp" and its CDN, as the OSS Android SDK reaches them
 * through an IP endpoint (path-style: /sampleapp/<key>, or //<key> as SDK 2.9.5 writes it): PutObject, the multipart calls of a
 * resumable upload (InitiateMultipartUpload ?uploads, UploadPart ?partNumber&uploadId, ListParts
 * and CompleteMultipartUpload ?uploadId, AbortMultipartUpload), GetObject and GET /cdn/<key>.
 * Bytes stay in memory. Also the other non-JSON paths: the analytics upload (POST /analytics/app,
 * length-delimited protobuf events), GET /analytics/notify, and short URLs (GET /s/<code>).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class OssRoutes {

    static final String BUCKET = "sampleapp";
    private static final Pattern PART = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");

    private final StubBackend s;
    /** object key -> bytes. */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** uploadId -> part number -> bytes. */
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private final ByteArrayOutputStream analytics = new ByteArrayOutputStream();
    volatile int analyticsEvents;
    volatile int analyticsNotifies;

    OssRoutes(StubBackend s) {
        this.s = s;
    }

    synchronized byte[] object(String key) {
        return objects.get(key);
    }

    /**
     * No request signature is checked here, unlike real OSS, which refuses a signed request whose
     * signature does not match.
     */
    MockResponse dispatch(RecordedRequest request, String path) {
        HttpUrl url = request.getRequestUrl();
        String method = request.getMethod();
        if (path.equals("/analytics/app") && method.equals("POST")) {
            return analytics(request.getBody().readByteArray());
        }
        if (path.equals("/analytics/notify")) {
            analyticsNotifies++;
            return s.answer(0, "", "", 0, null);
        }
        if (path.startsWith("/s/") && s.shortUrls.containsKey(path.substring(3))) {
            return new MockResponse().setResponseCode(302).setHeader("Location", s.shortUrls.get(path.substring(3)));
        }
        String key = key(url);
        if (key == null) {
            return new MockResponse().setResponseCode(404);
        }
        synchronized (this) {
            if (path.startsWith("/cdn/")) {
                return method.equals("GET") || method.equals("HEAD") ? get(key, method) : error(405, "MethodNotAllowed");
            }
            String uploadId = url.queryParameter("uploadId");
            if (method.equals("POST") && url.queryParameterNames().contains("uploads")) {
                uploadId = s.newId().toUpperCase();
                uploads.put(uploadId, new TreeMap<>());
                return xml("InitiateMultipartUploadResult", "<Bucket>" + BUCKET + "</Bucket><Key>" + esc(key)
                        + "</Key><UploadId>" + uploadId + "</UploadId>");
            }
            if (uploadId != null && !uploads.containsKey(uploadId)) {
                return error(404, "NoSuchUpload");
            }
            if (method.equals("PUT") && uploadId != null) {
                byte[] part = request.getBody().readByteArray();
                uploads.get(uploadId).put(Integer.parseInt(url.queryParameter("partNumber")), part);
                // Parts of any size are kept; real OSS refuses a part under 100 KB unless it is
                // the last one.
                return new MockResponse().setHeader("ETag", etag(part));
            }
            if (method.equals("PUT")) {
                byte[] body = request.getBody().readByteArray();
                objects.put(key, body);
                return new MockResponse().setHeader("ETag", etag(body));
            }
            if (method.equals("POST") && uploadId != null) {
                return complete(key, uploadId, request.getBody().readUtf8());
            }
            if (method.equals("GET") && uploadId != null) {
                StringBuilder parts = new StringBuilder();
                for (Map.Entry<Integer, byte[]> p : uploads.get(uploadId).entrySet()) {
                    parts.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><LastModified>")
                            .append("2024-01-01T00:00:00.000Z</LastModified><ETag>").append(etag(p.getValue()))
                            .append("</ETag><Size>").append(p.getValue().length).append("</Size></Part>");
                }
                // Every part goes in one reply with IsTruncated false; real OSS pages the list by
                // max-parts, 1000 by default, and marks a longer list as truncated.
                return xml("ListPartsResult", "<Bucket>" + BUCKET + "</Bucket><Key>" + esc(key) + "</Key><UploadId>"
                        + uploadId + "</UploadId><PartNumberMarker>0</PartNumberMarker><NextPartNumberMarker>"
                        + (uploads.get(uploadId).isEmpty() ? 0 : uploads.get(uploadId).lastKey())
                        + "</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>" + parts);
            }
            if (method.equals("DELETE") && uploadId != null) {
                uploads.remove(uploadId);
                return new MockResponse().setResponseCode(204);
            }
            if (method.equals("GET") || method.equals("HEAD")) {
                return get(key, method);
            }
            if (method.equals("DELETE")) {
                objects.remove(key);
                return new MockResponse().setResponseCode(204);
            }
            return error(405, "MethodNotAllowed");
        }
    }

    /**
     * The object key, decoded: of /sampleapp/<key> (path-style), of //<key> (SDK 2.9.5 leaves the
     * bucket out of an IP endpoint's URL) or /<key>, and of /cdn/<key>.
     */
    private static String key(HttpUrl url) {
        java.util.List<String> segments = new java.util.ArrayList<>(url.pathSegments());
        segments.removeIf(String::isEmpty);
        if (segments.isEmpty()) {
            return null;
        }
        boolean prefixed = segments.get(0).equals(BUCKET) || segments.get(0).equals("cdn");
        String key = String.join("/", segments.subList(prefixed ? 1 : 0, segments.size()));
        return key.isEmpty() ? null : key;
    }

    private MockResponse complete(String key, String uploadId, String body) {
        TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Matcher m = PART.matcher(body);
        boolean listed = false;
        while (m.find()) {
            byte[] part = parts.get(Integer.parseInt(m.group(1)));
            if (part == null) {
                return error(400, "InvalidPart");
            }
            out.write(part, 0, part.length);
            listed = true;
        }
        if (!listed) {
            parts.values().forEach(p -> out.write(p, 0, p.length));
        }
        byte[] bytes = out.toByteArray();
        objects.put(key, bytes);
        uploads.remove(uploadId);
        // The ETag here is the MD5 of the joined bytes, whereas real OSS gives a multipart object
        // an ETag that is not the MD5 of its content.
        return xml("CompleteMultipartUploadResult", "<Location>" + s.base() + "/" + BUCKET + "/" + esc(key)
                + "</Location><Bucket>" + BUCKET + "</Bucket><Key>" + esc(key) + "</Key><ETag>" + etag(bytes) + "</ETag>");
    }

    private MockResponse get(String key, String method) {
        byte[] bytes = objects.get(key);
        if (bytes == null) {
            return error(404, "NoSuchKey");
        }
        // Content-Type comes from the key's ending rather than from the upload, unlike real OSS,
        // which returns the type stored with the object; a Range header is also ignored here,
        // while OSS honours it.
        MockResponse r = new MockResponse().setHeader("ETag", etag(bytes)).setHeader("Content-Type", type(key));
        return method.equals("HEAD") ? r.setHeader("Content-Length", bytes.length) : r.setBody(new Buffer().write(bytes));
    }

    /** Keeps the uploaded events and counts them: each is a varint length, then that many bytes. */
    private synchronized MockResponse analytics(byte[] body) {
        analytics.write(body, 0, body.length);
        int i = 0;
        while (i < body.length) {
            long len = 0;
            int shift = 0;
            byte b;
            do {
                b = body[i++];
                len |= (long) (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0 && i < body.length);
            i += (int) len;
            analyticsEvents++;
        }
        return s.answer(0, "", "", 0, null);
    }

    private static MockResponse xml(String root, String inner) {
        return new MockResponse().setHeader("Content-Type", "application/xml")
                .setHeader("x-oss-request-id", Long.toHexString(System.nanoTime()))
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">" + inner + "</" + root + ">");
    }

    private static MockResponse error(int status, String code) {
        return xml("Error", "<Code>" + code + "</Code><Message>" + code + "</Message><RequestId>stub</RequestId>"
                + "<HostId>127.0.0.1</HostId>").setResponseCode(status);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String type(String key) {
        String k = key.toLowerCase();
        return k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg"
                : k.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
