// Stand-in for the app's backend (https://*.example/application/2.1.3v/), used by tests and the device stand-in.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Pictures the server hands out as URLs: a solid square in the skin's colour for menu icons, avatars,
 * cooks and banners; for the codes of patrol points and of the dormitory sign-in, a 21x21 grid of
 * squares derived from the text.
 * Written without AWT so it runs headless; the text itself travels in the JSON that names the URL.
 */
final class Png {
    private Png() {
    }

    static byte[] pattern(String text, String skin) {
        int rgb = switch (skin == null ? "" : skin) {
            case "yellow" -> 0xE0A800;
            case "red" -> 0xD23C3C;
            case "black" -> 0x222222;
            case "green" -> 0x2E9E4F;
            case "orange" -> 0xF08A24;
            default -> 0x015AEB;
        };
        int cells = 21, scale = 8, size = cells * scale;
        byte[] bits = sha256(text == null ? "" : text);
        boolean solid = text != null && text.matches("(menu|avatar|cook|banner)-.*");
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                int cx = x / scale, cy = y / scale;
                boolean finder = (cx < 7 && cy < 7) || (cx > 13 && cy < 7) || (cx < 7 && cy > 13);
                boolean on;
                if (solid) {
                    on = true;
                } else if (finder) {
                    int fx = cx > 13 ? cx - 14 : cx, fy = cy > 13 ? cy - 14 : cy;
                    on = fx == 0 || fy == 0 || fx == 6 || fy == 6 || (fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4);
                } else {
                    int bit = (cy * cells + cx) % (bits.length * 8);
                    on = ((bits[bit / 8] >> (bit % 8)) & 1) == 1;
                }
                int c = on ? rgb : 0xFFFFFF;
                raw.write((c >> 16) & 0xFF);
                raw.write((c >> 8) & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(ihdr, 0, size);
        putInt(ihdr, 4, size);
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", deflate(raw.toByteArray()));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
