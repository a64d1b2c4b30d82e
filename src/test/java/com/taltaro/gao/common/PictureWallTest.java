/*
 * Robolectric tests cover an event's picture wall against the server from ServerRule. The first
 * test takes a photo through the camera result, uploads it with a description, and finds it on the
 * wall grid. It then opens the photo in the browser, likes it, and comments on it, once with a
 * refresh overlapping a send. The other tests save a picture from the browser bar, check that the
 * grid puts three pictures in a row, and check that a refused upload closes its progress dialog
 * but not the screen. Each step is checked by the requests the server recorded or by the views.
 */
package com.taltaro.gao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltaro.gao.data_model.Schedule_Picture_Model;
import com.taltaro.gao.net.AppPaths;
import com.taltaro.gao.server.StandInServer;
import com.taltaro.gao.support.ServerRule;
import com.taltaro.gao.util.StorageUtils;
import com.taltaro.gao.view.common.Common_Picture_Browser;
import com.taltaro.gao.view.common.Common_Picture_Comment;
import com.taltaro.gao.view.common.Common_Picture_Grid;
import com.taltaro.gao.view.common.Common_Picture_Share;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.listview.PullToRefreshGridView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The event's picture wall: a photo uploaded, then listed, liked and commented. */
@RunWith(RobolectricTestRunner.class)
public class PictureWallTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	// the upload screen as the wall's bottom bar opens it, with a photo taken by the camera
	private Common_Picture_Share share(String exhibitId) {
		// Marking external storage as mounted lets the share screen write the photo file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent(app, Common_Picture_Share.class).putExtra("exhibitId", exhibitId)
				.putExtra("photoNodeID", "1").putExtra("select", 1);
		Common_Picture_Share share = Robolectric.buildActivity(Common_Picture_Share.class, intent).setup().get();
		// Setting up the screen has already started the camera for a result; the test answers it
		// with a 64x48 bitmap in the data extra.
		Intent camera = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		shadowOf(share).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		File dir = new File(StorageUtils.externalPath + "/ngo/uploadfile");
		// The condition holds once the upload folder holds a non-empty file.
		ServerRule.until(() -> dir.list() != null && dir.list().length > 0 && dir.listFiles()[0].length() > 0);
		return share;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void photoIsUploadedListedLikedAndCommented() {
		server.login("10001");
		Common_Picture_Share share = share("301");
		((EditText) share.findViewById(R.id.et_send_msg)).setText("入口");
		share.findViewById(R.id.btn_text_send).performClick();
		ServerRule.until(share::isFinishing);
		// The image path comes from the recorded post request and is then checked against the
		// stored upload and its description.
		String path = server.store().received("ngoaccess/postPhotoToEventImageWall.do").get(0).param("imagePath");
		assertTrue(server.store().hasUpload(path));
		assertEquals("入口", server.store().find("images", "imagePathURL", path).get("imageDescribe").getAsString());

		// the wall lists it with the picture already there; a tap opens it in the browser
		Intent wallIntent = new Intent(app, Common_Picture_Grid.class).putExtra("eventid", "301")
				.putExtra("exhibitName", "广州设计周");
		Common_Picture_Grid wall = Robolectric.buildActivity(Common_Picture_Grid.class, wallIntent).setup().get();
		GridView grid = ((PullToRefreshGridView) wall.findViewById(R.id.grid)).getRefreshableView();
		// Two entries means the seeded picture plus the new upload.
		ServerRule.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// Grid items are the picture paths, which picks out the upload's position.
		int mine = path.equals(grid.getAdapter().getItem(0)) ? 0 : 1;
		grid.performItemClick(grid, mine, mine);
		Intent open = shadowOf(wall).getNextStartedActivity();
		assertEquals(Common_Picture_Browser.class.getName(), open.getComponent().getClassName());
		ArrayList<Schedule_Picture_Model> pictures = (ArrayList<Schedule_Picture_Model>) open.getSerializableExtra("picturelist");
		// The browser's list at the passed position must be the user's own picture.
		assertEquals("true", pictures.get(open.getIntExtra("position", -1)).getIsOwner());

		// in the browser: like it, then comment on it
		Common_Picture_Browser browser = Robolectric.buildActivity(Common_Picture_Browser.class, open).setup().get();
		Button like = (Button) browser.findViewById(R.id.btn_like);
		like.performClick();
		// The like button shows the count, which goes from 0 to 1 once the like is answered.
		ServerRule.until(() -> "1".equals(like.getText().toString()));
		assertEquals(pictures.get(open.getIntExtra("position", -1)).getImageID(),
				server.store().received("ngoaccess/postLike.do").get(0).param("itemId"));
		browser.findViewById(R.id.btn_comment).performClick();
		Intent toComments = shadowOf(browser).getNextStartedActivity();
		Common_Picture_Comment comments = Robolectric.buildActivity(Common_Picture_Comment.class, toComments).setup().get();
		ServerRule.settle();
		((EditText) comments.findViewById(R.id.et_content)).setText("真好看");
		comments.findViewById(R.id.btn_content_send).performClick();
		ServerRule.until(() -> !server.store().received("ngoaccess/eventComment.do").isEmpty());
		StandInServer.Request posted = server.store().received("ngoaccess/eventComment.do").get(0);
		// The comment is sent with eventSubItem imageWall and the picture's id as productId.
		assertEquals("imageWall", posted.param("eventSubItem"));
		assertEquals(toComments.getStringExtra("pictureid"), posted.param("productId"));

		// 王伟 comments meanwhile; a pull asks for it, and a second comment is sent before it answers
		ServerRule.settle();
		// The copy of the user's own comment gets a fresh id, another sender and new text, so the
		// server has a comment the screen has not loaded.
		JsonObject his = server.store().find("comments", "content", "真好看").deepCopy();
		his.addProperty("commentId", String.valueOf(server.store().nextNumber()));
		his.addProperty("sender", "10002");
		his.addProperty("content", "同感");
		server.store().add("comments", his);
		// onRefresh followed by an immediate send leaves both outstanding together.
		comments.onRefresh();
		((EditText) comments.findViewById(R.id.et_content)).setText("再看一次");
		comments.findViewById(R.id.btn_content_send).performClick();
		ServerRule.settle();
		ListView list = (ListView) comments.findViewById(R.id.lv_asks_ask);
		String shown = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView content = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content);
			// Rows without tv_content add nothing, so only comment rows are counted.
			shown += content == null ? "" : content.getText() + ";";
		}
		assertTrue(shown, shown.contains("同感;") && shown.contains("再看一次;") && shown.contains("真好看;"));
		// Three parts means that each comment shows exactly once.
		assertEquals(shown, 3, shown.split(";").length);
	}

	@Test
	public void theBrowserBarSavesThePicture() {
		// No user logs in for this test, so browsing and saving run without an account.
		Intent wallIntent = new Intent(app, Common_Picture_Grid.class).putExtra("eventid", "301");
		Common_Picture_Grid wall = Robolectric.buildActivity(Common_Picture_Grid.class, wallIntent).setup().get();
		GridView grid = ((PullToRefreshGridView) wall.findViewById(R.id.grid)).getRefreshableView();
		ServerRule.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		grid.performItemClick(grid, 0, 0);
		Intent open = shadowOf(wall).getNextStartedActivity();
		Common_Picture_Browser browser = Robolectric.buildActivity(Common_Picture_Browser.class, open).setup().get();
		String url = ((Schedule_Picture_Model) ((ArrayList<?>) open.getSerializableExtra("picturelist")).get(0)).getPicture();
		// The local file is named after the URL's last path segment; the wait makes sure it is
		// downloaded before save is pressed.
		File saved = new File(AppPaths.headDir, url.substring(url.lastIndexOf('/') + 1));
		ServerRule.until(() -> saved.length() > 0);

		browser.findViewById(R.id.iv_save).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
		assertEquals("图片已经保存到SDCard/gao/images/head中", toast.getText().toString());
	}

	@Test
	public void theWallShowsThreePicturesToARow() {
		for (int id = 1102; id <= 1104; id++) {
			// store().add returns the added copy, whose imageID is then replaced, which makes 1102
			// to 1104 and four pictures with 1101.
			server.store().add("images", server.store().find("images", "imageID", "1101").deepCopy()).addProperty("imageID", id);
		}
		Intent wallIntent = new Intent(app, Common_Picture_Grid.class).putExtra("eventid", "301");
		Common_Picture_Grid wall = Robolectric.buildActivity(Common_Picture_Grid.class, wallIntent).setup().get();
		GridView grid = ((PullToRefreshGridView) wall.findViewById(R.id.grid)).getRefreshableView();
		ServerRule.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		ServerRule.settle();
		// Children 0 and 2 share a top, so they are in one row, and child 3 starts the next row,
		// which gives three columns.
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
		assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(2).getTop());
	}

	@Test
	public void aRefusedUploadEndsTheWait() {
		server.login("10001");
		// no such event: the server gives no upload target
		Common_Picture_Share share = share("999");
		share.findViewById(R.id.btn_text_send).performClick();
		// The condition holds once the request for an upload URL has been recorded.
		ServerRule.until(() -> !server.store().received("ngoaccess/getUploadPictureWallURL.do").isEmpty());
		ServerRule.settle();
		// When the server refuses, the progress dialog closes and the screen stays open to try
		// again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(share.isFinishing());
	}
}
