package com.melrobex.engine.windows;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;

import java.io.File;

/**
 * Wraps a pcdj*.tmp file that the JVM removes at exit.
 */
class CTempFile {
    private File file;

    public CTempFile() {
        try {
            // Tries the system temp directory first and then melrobex.home. If that property is
            // unset, new File(null) throws and is caught, and file stays null.
            file = File.createTempFile("pcdj", ".tmp");
            file.deleteOnExit();
        } catch (Exception e) {
            CAT.warn("Error creating temp file - try again with local dir", e);
            try {
                file = File.createTempFile("pcdj", ".tmp", new File(System.getProperty("melrobex.home")));
                file.deleteOnExit();
            } catch (Exception e1) {
                CAT.fatal("Error creating temp file - last try", e1);
                // getFile then returns null, so callers must handle that case.
                file = null;
            }
        }
    }

    /**
     * Return true if the file is still a valid object.
     */
    public boolean validFile() {
        boolean result = false;

        if (null != file && file.canRead() && file.canWrite()) {
            result = true;
        }

        return result;
    }

    /**
     * Return the file path.
     */
    public String getFilePath() {
        String result = "";

        if (null != file) {
            result = file.getPath();
        }

        return result;
    }

    public File getFile() {
        return file;
    }

    private static final Logger CAT = PcdrCategory.getInstance(CTempFile.class.getName());
}
