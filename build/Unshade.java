import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * org.jetbrains.kotlin:kotlin-android-extensions is built for kotlin-compiler-embeddable, in which
 * IntelliJ's classes live under org.jetbrains.kotlin.com.intellij. kotlin-maven-plugin runs the plain
 * kotlin-compiler, where they are com.intellij (unpatched: AbstractMethodError on
 * registerProjectComponents). This rewrites the plugin's class references back.
 * From Kotlin 1.8 on, the plugin also reports a hard error, "The Android extensions
 * ('kotlin-android-extensions') compiler plugin is no longer supported", on every run, before
 * registering itself as before; with a third argument "--allow-removed" that report is skipped.
 * Usage: java -cp asm.jar:asm-commons.jar Unshade.java <in.jar> <out.jar> [--allow-removed]
 */
public class Unshade {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/";
    static final String TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        boolean allowRemoved = args.length > 2 && args[2].equals("--allow-removed");
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                return name.startsWith(FROM) ? TO + name.substring(FROM.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    ClassWriter writer = new ClassWriter(0);
                    ClassVisitor cv = new ClassRemapper(writer, remapper);
                    if (allowRemoved) cv = new SkipRemovedError(cv);
                    reader.accept(cv, 0);
                    bytes = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }

    /** Empties AndroidComponentRegistrar.Companion.reportRemovedError(CompilerConfiguration). */
    static class SkipRemovedError extends ClassVisitor {
        SkipRemovedError(ClassVisitor cv) { super(Opcodes.ASM9, cv); }
        @Override public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
            MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
            if (!name.equals("reportRemovedError")) return mv;
            mv.visitCode();
            mv.visitInsn(Opcodes.RETURN);
            mv.visitMaxs(0, 2);
            mv.visitEnd();
            return null;
        }
    }
}
