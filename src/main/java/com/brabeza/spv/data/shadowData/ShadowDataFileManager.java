/*
 * Keeps one project's side data as an XML file next to the project file, read and written with the
 * Simple XML Persister. load works out the side file's path from the project path and reads the
 * file if it exists. save writes the current data back to that path, so load must run before save.
 * setProjectData can replace the data between the two calls.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.LocaleSettings;
import com.brabeza.licensing.AppContext;
import com.brabeza.licensing.ShadowDataStore;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

public class ShadowDataFileManager implements ShadowDataStore {
    /**
     * Created once in the static block, so every caller shares the same project data and path.
     */
    private final static ShadowDataFileManager instance;
    private SPVProjectData projectData;
    private String shadowFilePath;
    private static final String shadowFileSuffix;

    static {
        // XOR-decode the stored suffix with a five-character repeating key
        char[] array = "".toCharArray();
        int index = 0, length = array.length;
        while (index < length) {
            array[index] ^= index % 5 == 0 ? 'X' : index % 5 == 1 ? '-' : index % 5 == 2 ? '\u0015' : index % 5 == 3 ? 'Y' : 'j';
            index++;
        }
        shadowFileSuffix = new String(array).intern();
        instance = new ShadowDataFileManager();
    }

    private ShadowDataFileManager() { }

    public static ShadowDataFileManager getInstance() {
        return instance;
    }

    @Override
    public void load(LocaleSettings settings) throws OutOfMemoryError, Exception {
        // Cleared first so that a missing or skipped shadow file leaves no data from an earlier
        // project.
        projectData = null;
        shadowFilePath = null;
        String projectFilePath = settings.getFilePath();
        int pos = projectFilePath.lastIndexOf(".");
        // Needs a dot after the last separator with at least one character before it. With / as
        // separator, dir/plan.spv has its dot at 8, which is past 3+1, so the path becomes
        // dir/plan. plus the suffix. For dir/.spv or a name with no dot, the path stays null.
        if (pos > projectFilePath.lastIndexOf(File.separator) + 1 && pos < projectFilePath.length()) {
            shadowFilePath = projectFilePath.substring(0, pos + 1) + shadowFileSuffix;
            File shadowFile = new File(shadowFilePath);
            if (shadowFile.exists()) {
                Serializer serializer = new Persister();
                // A read failure is passed to the caller, leaving projectData null but
                // shadowFilePath set.
                projectData = serializer.read(SPVProjectData.class, shadowFile);
            }
        }
    }

    public SPVProjectData getProjectData() {
        return projectData;
    }

    public void setProjectData(SPVProjectData projectData) {
        this.projectData = projectData;
    }

    @Override
    public void save() throws ShadowDataFileException {
        // Read before the write, so the toggle below is relative to the flag's value on entry.
        boolean previousFlag = Annotation.stateFlag;
        Serializer serializer = new Persister();
        File shadowFile = new File(shadowFilePath);
        try {
            serializer.write(projectData, shadowFile);
        } catch (Exception cause) {
            throw new ShadowDataFileException(cause);
        }
        // Reached only after a successful write. A failed write throws before this line, leaving
        // the flag unchanged.
        if (AppContext.stateCounter != 0) Annotation.stateFlag = !previousFlag;
    }
}
