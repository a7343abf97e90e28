/*
 * Tests the materials page of course 0, page index 3. Choosing a row either starts its download
 * or, once it is downloaded, starts a viewer intent. An illustration row is written out as HTML
 * and opened at once. Row state is read from each row's item_info text, and each opened file is
 * compared byte for byte with the file of that name under stubs/server/files. The second test also
 * passes a material whose name climbs out of its folder straight to DownloadMaterialMng.parse.
 */
package elearning.base.course.matetial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import edu.www.zsdx.R;

import elearning.AppTestCase;
import elearning.base.framework.ui.CustomActivity;
import elearning.course.manager.DownloadMaterialMng;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;

/** Course c1's materials: row 1 syllabus.pdf, row 2 an illustration, row 3 exercises.txt. */
public class MaterialTest extends AppTestCase {

	@Test
	public void downloadsChosenMaterialsEachToItsFileAndOpensAFinishedOne() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", 0, 3);
		final ListView list = waitForRows(activity, R.id.course_discuss_listview, 3);
		assertEquals("未下载", state(list, 1));
		// Two rows are chosen before any waiting, so both downloads run at the same time and each
		// must end in its own file.
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, 3, 0);
		// Checked right after the click with no wait, so the test expects the row's state to
		// change before the download finishes.
		assertTrue(state(list, 1).startsWith("下载中"));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return state(list, 1).equals("已下载") && state(list, 3).equals("已下载");
			}
		});
		Intent pdf = open(activity, list, 1);
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		assertEquals("application/pdf", pdf.getType());
		assertBytes("syllabus.pdf", pdf);
		Intent txt = open(activity, list, 3);
		assertBytes("exercises.txt", txt);
		// Different URIs show that the two downloads were not written to one shared file.
		assertNotEquals(pdf.getData(), txt.getData());
	}

	@Test
	public void illustrationOpensAtOnceAndANameOutsideItsFolderIsNotWritten() throws Exception {
		CustomActivity activity = openCoursePage("20260001", "123456", 0, 3);
		ListView list = waitForRows(activity, R.id.course_discuss_listview, 3);
		Intent intent = open(activity, list, 2);
		assertEquals("text/html", intent.getType());
		File html = new File(intent.getData().getPath());
		assertEquals("<p>每周学习一章：先看教材，再做习题。</p><p>遇到问题请到<b>课程讨论区</b>提问。</p>",
				new String(Files.readAllBytes(html.toPath()), "UTF-8"));

		String item = "{'Name':'../../out','Url':'','FileName':'','Illustration':'x','Type':'html'}";
		// Parse must drop the item, and no out.html may appear two folders above the
		// illustration's folder.
		assertTrue(new DownloadMaterialMng().parse(new JSONArray("[" + item + "]")).isEmpty());
		assertFalse(new File(html.getParentFile(), "../../out.html").exists());
	}

	private static String state(ListView list, int row) {
		// Positions here count the header at 0, as in the class comment, so row 1 is the first
		// material.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_info)).getText()
				.toString();
	}

	/** Chooses the row; the viewer that it started at once. */
	private static Intent open(CustomActivity activity, ListView list, int row) {
		list.performItemClick(null, row, 0);
		// Robolectric's getNextStartedActivity takes the intent off its queue, and it gives null
		// if the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertBytes(String standIn, Intent intent) throws Exception {
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/" + standIn).toPath()),
				Files.readAllBytes(new File(intent.getData().getPath()).toPath()));
	}
}
