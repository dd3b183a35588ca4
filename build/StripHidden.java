import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * android-all holds the platform's hidden (@hide) methods, which the SDK's android.jar leaves out.
 * Where one clashes with an app method of the same name (int Context.getUserId() against the app's
 * String getUserId()), the compilers refuse what the SDK build accepts. This writes copies of the
 * named classes without those methods into a class folder that comes first on the compile class path.
 * Usage: java -cp asm.jar StripHidden.java ANDROID_ALL_JAR OUT_DIR class#method#descriptor...
 */
public class StripHidden {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String spec : List.of(args).subList(2, args.length)) {
                String[] parts = spec.split("#");
                String entry = parts[0] + ".class";
                byte[] original;
                try (InputStream in = jar.getInputStream(jar.getEntry(entry))) {
                    original = in.readAllBytes();
                }
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(original).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                        if (name.equals(parts[1]) && descriptor.equals(parts[2])) {
                            return null;
                        }
                        return super.visitMethod(access, name, descriptor, signature, exceptions);
                    }
                }, 0);
                Path out = Path.of(args[1], entry);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
