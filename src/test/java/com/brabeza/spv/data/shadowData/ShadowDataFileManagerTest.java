/*
 * Tests for the shared ShadowDataFileManager instance, which loads and saves SPVProjectData next
 * to a document. One test saves annotations and reloads them, checking that ids are kept. The
 * other puts a folder where the save must write and expects the checked wrapper exception.
 */
package com.brabeza.spv.data.shadowData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import com.brabeza.LocaleSettings;
import com.brabeza.licensing.Fixture;

public class ShadowDataFileManagerTest {

	@Test
	public void savedAnnotationsComeBackOnTheNextLoad() throws Exception {
		LocaleSettings settings = LocaleSettings.load(Fixture.copySample("").getPath());
		ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
		manager.load(settings);
		// A fresh copy has no shadow data yet, so getProjectData gives null.
		assertNull(manager.getProjectData());

		SPVProjectData data = new SPVProjectData();
		// Item 2 gets id 1 and item 7 gets id 2; annotating item 2 again replaces its entry but
		// keeps id 1, leaving two annotations.
		data.setAnnotation(2, "flag", "Check the colours.");
		data.setAnnotation(7, "star", "");
		data.setAnnotation(2, "done", "Checked.");
		manager.setProjectData(data);
		manager.save();

		manager.load(settings);
		SPVProjectData loaded = manager.getProjectData();
		assertEquals(2, loaded.getAnnotations().size());
		Annotation first = loaded.getAnnotation(2);
		assertEquals(1L, first.getId());
		assertEquals("done", first.getIconName());
		assertEquals("Checked.", first.getComment());
		assertEquals(2L, loaded.getAnnotation(7).getId());
		loaded.remove(7);
		assertNull(loaded.getAnnotation(7));
	}

	@Test
	public void aSaveThatCannotWriteThrows() throws Exception {
		File doc = Fixture.copySample("");
		LocaleSettings settings = LocaleSettings.load(doc.getPath());
		ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
		manager.load(settings);
		// A directory created at the save target makes the write fail, and the exception must keep
		// that failure as its cause.
		new File(doc.getParentFile(), "demo.").mkdir();
		manager.setProjectData(new SPVProjectData());
		try {
			manager.save();
			fail("the shadow file's place is a folder");
		}
		catch (ShadowDataFileException expected) {
			assertNotNull(expected.getCause());
		}
	}
}
