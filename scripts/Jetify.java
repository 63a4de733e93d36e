/*
 * Build tool, run by scripts/prepare.sh (not part of the app): copies a jar's classes (Glide 3.7.0's)
 * into a folder, rewriting the support-library Fragment references of their constant pools to
 * androidx, as Jetifier did for the app's original build. Usage: Jetify jar dir
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Jetify {
    static final String FROM = "android/support/v4/app/Fragment";
    static final String TO = "androidx/fragment/app/Fragment";

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        try (ZipFile jar = new ZipFile(args[0])) {
            for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                byte[] data;
                try (InputStream in = jar.getInputStream(entry)) {
                    data = in.readAllBytes();
                }
                if (entry.getName().endsWith(".class")) {
                    data = rewrite(data);
                }
                Path target = out.resolve(entry.getName());
                Files.createDirectories(target.getParent());
                Files.write(target, data);
            }
        }
    }

    /**
     * Rewrites only the constant pool. Its entry count and order stay the same, so every index
     * that the rest of the class uses still points at the same entry.
     */
    static byte[] rewrite(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // The magic number and the minor and major version are copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Constant pool indices start at 1, and the stored count is one more than the highest
        // index.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte length plus modified UTF-8 as a
                    // Utf8 entry, and the new length is written. For example,
                    // "Landroid/support/v4/app/Fragment;" (33 chars) becomes
                    // "Landroidx/fragment/app/Fragment;" (32).
                    out.writeUTF(in.readUTF().replace(FROM, TO));
                    break;
                case 5: case 6:
                    copy(in, out, 8);
                    // Long and Double entries take two index slots, so the index after them has no
                    // entry of its own.
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    copy(in, out, 4);
                    break;
                case 15:
                    copy(in, out, 3);
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    copy(in, out, 2);
                    break;
                default:
                    // An unknown tag leaves the size of its entry unknown, so the rest of the pool
                    // could not be parsed.
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // The fields, methods and attributes after the pool are copied byte for byte.
        out.write(in.readAllBytes());
        return buffer.toByteArray();
    }

    static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
        byte[] b = new byte[n];
        // A class file that ends early makes readFully throw an EOFException.
        in.readFully(b);
        out.write(b);
    }
}
