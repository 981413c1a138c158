/*
 * Rewrites class files in place: main walks each folder argument and passes every .class file
 * through rewrite, which copies the header and constant pool, runs each UTF-8 constant through
 * rename, and copies the rest as is. Only string contents change, never the entry count or order,
 * so every index into the pool stays valid.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * What Gradle's Jetifier does for SmartRefreshLayout, whose classes were compiled against the old support library:
 * rewrites the support-library class names in the constant pool of every class file below the given folders to
 * their androidx names. Run as {@code java tools/Jetify.java <folder>...}.
 */
public class Jetify {

    /**
     * Keys apply in insertion order, so a class comes before its package prefix:
     * android/support/v4/view/ViewPager becomes androidx/viewpager/widget/ViewPager before the
     * android/support/v4/view/ entry could turn it into androidx/core/view/ViewPager.
     */
    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("android/support/annotation/", "androidx/annotation/");
        NAMES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        NAMES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        NAMES.put("android/support/v4/app/", "androidx/fragment/app/");
        NAMES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        NAMES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        NAMES.put("android/support/v4/view/", "androidx/core/view/");
        NAMES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        NAMES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws IOException {
        for (String folder : args) {
            List<Path> classes;
            try (Stream<Path> files = Files.walk(Paths.get(folder))) {
                classes = files.filter(path -> path.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path path : classes) {
                // Each file is overwritten where it lies; an exception part way leaves the earlier
                // files already rewritten.
                Files.write(path, rewrite(Files.readAllBytes(path)));
            }
        }
    }

    private static byte[] rewrite(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(classFile.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic number, then minor and major version, copied as two ints.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool entries are numbered from 1 to count - 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // Modified UTF-8 with a two-byte length, as the class file format uses; a
                    // result longer than 65535 bytes makes writeUTF throw.
                    out.writeUTF(rename(in.readUTF()));
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // A MethodHandle is one reference-kind byte and one two-byte index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double take two pool slots, so the index skips the next one.
                    i++;
                    break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // Flags, fields, methods and attributes refer to names only by pool index, so they are
        // copied unchanged.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    private static String rename(String text) {
        if (!text.contains("android/support/")) {
            return text;
        }
        for (Map.Entry<String, String> name : NAMES.entrySet()) {
            text = text.replace(name.getKey(), name.getValue());
        }
        return text;
    }
}
