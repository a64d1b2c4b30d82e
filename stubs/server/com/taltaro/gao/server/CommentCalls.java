/*
 * Each path registered here reads its parameters, works on the store's lists and answers through
 * ok() or no(). Comment listings use comments() to filter by event, sub-item and product, then
 * page the result with MessageCalls.page. Each listed record is joined with its sender's user
 * record, a like count, and whether the signed-in user liked it. Both comment paths store through
 * comment(), which rejects blank text or an unknown event. For a reply to someone else's comment,
 * comment() also builds an offline message to that person, carrying both comment ids in messageEx.
 * A like is stored at most once per user and item. A picture-wall post needs an existing event and
 * an upload the core already holds. Its comment count is the comments on sub-item "imageWall"
 * keyed by the picture's id. Only the sender may delete a comment or a picture.
 */
package com.taltaro.gao.server;

import static com.taltaro.gao.server.EventCalls.event;
import static com.taltaro.gao.server.EventCalls.img;
import static com.taltaro.gao.server.StandInServer.no;
import static com.taltaro.gao.server.StandInServer.ok;
import static com.taltaro.gao.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server: comments, comment subjects, likes and the picture wall. Data lists: "comments"
 * {commentId, exhibitId, eventSubItem, productId ("0" = the item itself), content, sender, sendTime,
 * subject, replyCommentId?, replyWho?}; "commentSubjects" {exhibitId, targetId, subjectName};
 * "imageNodes" {exhibitId, imageNodeName, imageNodeID}; "images" {imageID, exhibitId, imageNodeID,
 * imageDescribe, imagePathURL, smallImage, sender, sendTime}; "likes" {user, itemId, likeType}.
 * Uploaded pictures are stored by the core (upload) and must be there before they are posted.
 */
public class CommentCalls implements StandInServer.Calls {

	@Override
	public void register(StandInServer s) {
		s.on("ngoapp/getEventComments.do", r -> {
			String product = r.param("subMessageID", "");
			List<JsonObject> all = comments(r, r.param("exhibitId", ""), r.param("eventSubItem", ""), product);
			JsonArray list = new JsonArray();
			for (JsonObject c : MessageCalls.page(all, "commentId", r.param("commentId", ""), r.param("getWay", ""),
					r.param("count", "10"))) {
				JsonObject u = r.store().find("users", "user", str(c, "sender"));
				JsonObject o = new JsonObject();
				o.addProperty("commentId", str(c, "commentId"));
				o.addProperty("content", str(c, "content"));
				o.addProperty("sender", str(c, "sender"));
				o.addProperty("senderIcon", img(r, str(u, "iconURL")));
				o.addProperty("sendername", str(u, "name"));
				o.addProperty("sendTime", str(c, "sendTime"));
				o.addProperty("commend", String.valueOf(r.store().all("likes", "itemId", str(c, "commentId")).size()));
				o.addProperty("isLike", liked(r, str(c, "commentId")) ? "1" : "0");
				if (c.has("replyCommentId")) {
					o.addProperty("replyCommentId", str(c, "replyCommentId"));
					o.addProperty("replyWho", str(c, "replyWho"));
					o.addProperty("replyName", str(r.store().find("users", "user", str(c, "replyWho")), "name"));
				}
				list.add(o);
			}
			JsonObject o = ok();
			o.addProperty("subMessageID", product);
			o.addProperty("count", String.valueOf(all.size()));
			o.add("comments", list);
			return o;
		});

		s.on("ngoaccess/eventComment.do", r -> comment(r, null));

		s.on("ngoaccess/eventSubComment.do", r -> {
			JsonObject replied = r.store().find("comments", "commentId", r.param("commentId", ""));
			if (replied == null) {
				return no("no_such_comment");
			}
			return comment(r, replied);
		});

		s.on("ngoaccess/deleteComment.do", r -> {
			JsonObject c = r.store().find("comments", "commentId", r.param("commentId", ""));
			if (c == null || !str(c, "sender").equals(r.user())) {
				return no(c == null ? "no_such_comment" : "not_owner");
			}
			r.store().remove("comments", "commentId", str(c, "commentId"));
			return ok();
		});

		s.on("ngoapp/getCommentSubject.do", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject t : r.store().all("commentSubjects", "exhibitId", r.param("exhibitId", ""))) {
				int n = 0;
				for (JsonObject c : r.store().all("comments", "exhibitId", str(t, "exhibitId"))) {
					if (str(c, "subject").equals(str(t, "targetId"))) {
						n++;
					}
				}
				JsonObject o = new JsonObject();
				o.addProperty("targetId", str(t, "targetId"));
				o.addProperty("subjectName", str(t, "subjectName"));
				o.addProperty("commentCount", String.valueOf(n));
				list.add(o);
			}
			return ok("commentSuject", list);
		});

		s.on("ngoaccess/postLike.do", r -> {
			String item = r.param("itemId", "");
			if (item.isEmpty()) {
				return no("itemId");
			}
			if (!liked(r, item)) {
				JsonObject l = new JsonObject();
				l.addProperty("user", r.user());
				l.addProperty("itemId", item);
				l.addProperty("likeType", r.param("likeType", ""));
				r.store().add("likes", l);
			}
			return ok();
		});

		s.on("ngoapp/getEventImageWallInfo.do", r -> {
			JsonArray nodes = new JsonArray();
			for (JsonObject n : r.store().all("imageNodes", "exhibitId", r.param("exhibitId", ""))) {
				JsonObject o = new JsonObject();
				o.addProperty("imageNodeName", str(n, "imageNodeName"));
				o.addProperty("imageNodeID", n.get("imageNodeID").getAsInt());
				nodes.add(o);
			}
			return ok("imageNodes", nodes);
		});

		s.on("ngoapp/getEventImageNodeImages.do", r -> {
			String node = r.param("imageNodeID", "");
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonObject i : r.store().all("images", "exhibitId", r.param("exhibitId", ""))) {
				if (node.isEmpty() || str(i, "imageNodeID").equals(node)) {
					all.add(i);
				}
			}
			JsonArray images = new JsonArray();
			for (JsonObject i : MessageCalls.page(all, "imageID", r.param("imageID", ""), r.param("getWay", ""),
					r.param("count", "100"))) {
				JsonObject u = r.store().find("users", "user", str(i, "sender"));
				JsonObject o = new JsonObject();
				o.addProperty("imageID", i.get("imageID").getAsInt());
				o.addProperty("imageDescribe", str(i, "imageDescribe"));
				o.addProperty("imageNodeID", str(i, "imageNodeID"));
				o.addProperty("imagePathURL", img(r, str(i, "imagePathURL")));
				o.addProperty("sender", str(i, "sender"));
				o.addProperty("sendTime", str(i, "sendTime"));
				o.addProperty("senderName", str(u, "name"));
				o.addProperty("senderIcon", img(r, str(u, "iconURL")));
				o.addProperty("smallImage", img(r, str(i, "smallImage")));
				o.addProperty("commend", String.valueOf(r.store().all("likes", "itemId", str(i, "imageID")).size()));
				o.addProperty("comment", String.valueOf(comments(r, str(i, "exhibitId"), "imageWall", str(i, "imageID")).size()));
				o.addProperty("isLike", liked(r, str(i, "imageID")) ? "1" : "0");
				o.addProperty("isOwner", str(i, "sender").equals(r.user()) ? "true" : "false");
				images.add(o);
			}
			return ok("images", images);
		});

		s.on("ngoaccess/getUploadPictureWallURL.do", r -> {
			if (event(r, r.param("exhibitId", "")) == null) {
				return no("no_such_event");
			}
			JsonObject o = ok();
			o.addProperty("iconPath", r.server().uploadTarget("wall"));
			return o;
		});

		s.on("ngoaccess/postPhotoToEventImageWall.do", r -> {
			String path = r.param("imagePath", "");
			if (event(r, r.param("exhibitId", "")) == null || !r.store().hasUpload(path)) {
				return no("no_such_image");
			}
			JsonObject i = new JsonObject();
			i.addProperty("imageID", r.store().nextNumber());
			i.addProperty("exhibitId", r.param("exhibitId"));
			i.addProperty("imageNodeID", r.param("photoNodeID", "0"));
			i.addProperty("imageDescribe", r.param("imageDescribe", ""));
			i.addProperty("imagePathURL", path);
			i.addProperty("smallImage", path);
			i.addProperty("sender", r.user());
			i.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
			r.store().add("images", i);
			return ok();
		});

		s.on("ngoaccess/deleteImageWallPicture.do", r -> {
			JsonObject i = r.store().find("images", "imageID", r.param("imageID", ""));
			if (i == null || !str(i, "sender").equals(r.user())) {
				return no(i == null ? "no_such_image" : "not_owner");
			}
			r.store().remove("images", "imageID", str(i, "imageID"));
			return ok();
		});
	}

	/** Comments on an item of an event; product "" or "0" = the item itself. */
	static List<JsonObject> comments(StandInServer.Request r, String exhibitId, String subItem, String product) {
		String p = product.isEmpty() ? "0" : product;
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : r.store().all("comments", "exhibitId", exhibitId)) {
			String cp = str(c, "productId").isEmpty() ? "0" : str(c, "productId");
			if (str(c, "eventSubItem").equals(subItem) && cp.equals(p)) {
				out.add(c);
			}
		}
		return out;
	}

	private static boolean liked(StandInServer.Request r, String itemId) {
		return r.store().find("likes", "itemId", itemId, "user", r.user()) != null;
	}

	/** Stores a comment (a reply when replied is given) and tells the replied user by an offline message. */
	private static JsonObject comment(StandInServer.Request r, JsonObject replied) {
		String content = r.param("content", "");
		if (event(r, r.param("exhibitId", "")) == null || content.trim().isEmpty()) {
			return no(content.trim().isEmpty() ? "评论内容为空" : "no_such_event");
		}
		JsonObject c = new JsonObject();
		c.addProperty("commentId", String.valueOf(r.store().nextNumber()));
		c.addProperty("exhibitId", r.param("exhibitId"));
		c.addProperty("eventSubItem", r.param("eventSubItem", ""));
		c.addProperty("productId", r.param("productId", "0"));
		c.addProperty("content", content);
		c.addProperty("sender", r.user());
		c.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
		c.addProperty("subject", r.param("subject", ""));
		if (replied != null) {
			c.addProperty("replyCommentId", str(replied, "commentId"));
			c.addProperty("replyWho", str(replied, "sender"));
			if (!str(replied, "sender").equals(r.user())) {
				JsonObject ex = new JsonObject();
				ex.addProperty("commentId", str(replied, "commentId"));
				ex.addProperty("eventSubItem", str(c, "eventSubItem"));
				ex.addProperty("exhibitId", str(c, "exhibitId"));
				ex.addProperty("newCommentId", str(c, "commentId"));
				ex.addProperty("productId", str(c, "productId"));
				ex.addProperty("subject", str(c, "subject"));
				MessageCalls.offline(r, str(replied, "sender"), str(c, "sendTime"), content, "exhibitComment")
						.add("messageEx", ex);
			}
		}
		r.store().add("comments", c);
		JsonObject o = ok();
		o.addProperty("commentId", str(c, "commentId"));
		return o;
	}
}
