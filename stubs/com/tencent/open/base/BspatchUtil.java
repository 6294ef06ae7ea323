/*
 * Stand-in for the bspatch helper (com.tencent.open.base), which no registry serves: hands on to
 * io.sigpipe:jbsdiff.
 */
package com.tencent.open.base;

import io.sigpipe.jbsdiff.Patch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

public class BspatchUtil {

    /** Applies a bsdiff patch to oldPath and writes the result to newPath (which may be patchPath). */
    public static boolean patch(String oldPath, String patchPath, String newPath) {
        try {
            byte[] old = Files.readAllBytes(new File(oldPath).toPath());
            byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Patch.patch(old, patch, out);
            Files.write(new File(newPath).toPath(), out.toByteArray());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
