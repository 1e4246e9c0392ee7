/*
 * Parses the server's replies with one shared Gson, whose dates use the pattern "yyyy-MM-dd
 * HH:mm:ss". jsonToResponseBean turns a body into a ResponseBean. The typed readers go through
 * returnMess, which parses that bean's message text back into a JSON tree, then pick members with
 * member and build lists with toList. Missing or mismatched parts become empty lists or null
 * results.
 */
package com.brineria.satonline.common.utils;

import com.dravotra.iteach.app.ability.model.BaseTopicInfo;
import com.dravotra.iteach.app.ability.model.PageModel;
import com.dravotra.iteach.app.ability.model.QueryCondition;
import com.dravotra.iteach.app.ability.model.TopicStaticInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's replies {returnCode, returnMess}.
 */
public class JsonUtils {

	private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static Gson getGsonObj() {
		return gson;
	}

	/**
	 * Never null. returnMess comes back as the JSON text of an object or array, a Double for a
	 * number, the text of a string, a Boolean, and "null" for a JSON null, a missing returnMess or
	 * a body that is no reply at all (whose returnCode is then 0).
	 */
	public static ResponseBean jsonToResponseBean(String body) {
		ResponseBean rb = new ResponseBean();
		// returnMess starts as the text "null", so every early return below still carries a
		// message that callers can print or parse again.
		rb.setReturnMess("null");
		JsonElement reply;
		try {
			reply = body == null ? null : JsonParser.parseString(body);
		} catch (JsonSyntaxException e) {
			reply = null;
		}
		// For example, the body "[1,2]" parses but is no object, so the bean keeps code 0 and
		// message "null".
		if (reply == null || !reply.isJsonObject()) {
			return rb;
		}
		JsonObject obj = reply.getAsJsonObject();
		if (obj.has("returnCode")) {
			rb.setReturnCode(obj.get("returnCode").getAsInt());
		}
		JsonElement mess = obj.get("returnMess");
		if (mess != null && mess.isJsonPrimitive()) {
			JsonPrimitive p = mess.getAsJsonPrimitive();
			// Numbers come back as Double: a returnMess of 5 becomes 5.0, whose text is "5.0" when
			// read again through returnMess.
			rb.setReturnMess(p.isNumber() ? (Object) p.getAsDouble() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString());
		} else if (mess != null && !mess.isJsonNull()) {
			rb.setReturnMess(mess.toString());
		}
		return rb;
	}

	/** returnMess as JSON: as sent, or the JSON a string returnMess holds; JSON null if it is none. */
	private static JsonElement returnMess(String body) {
		try {
			// Object and array messages were kept as JSON text, so they parse back to the same
			// tree. Text that is not a whole JSON value lands in the catch and gives JSON null.
			return JsonParser.parseString(jsonToResponseBean(body).getReturnMess().toString());
		} catch (JsonSyntaxException e) {
			return JsonNull.INSTANCE;
		}
	}

	/** The array returnMess as a list of T; empty if returnMess is no array. */
	public static <T> List<T> getListObjectforJSON(String body, Class<T> claxx) {
		return toList(returnMess(body), claxx);
	}

	/** The same reply as getListObjectforJSON reads: returnMess is an array of T. */
	public static <T> List<T> getBaseSectionInfoforJSON(String body, Class<T> claxx) {
		return getListObjectforJSON(body, claxx);
	}

	/** The baseObjectInfos of a TopicStaticInfo returnMess, as a list of T. */
	public static <T> List<T> getBaseObjectInfosforJSON(String body, Class<T> claxx) {
		// A returnMess that is not an object, or that lacks baseObjectInfos, gives an empty list.
		return toList(member(returnMess(body), "baseObjectInfos"), claxx);
	}

	/** The baseTopicInfo of a BaseTopicDetailComment returnMess. */
	public static BaseTopicInfo getBaseTopicInfoForDetailComment(String body) {
		// Gson gives null when the member is missing.
		return gson.fromJson(member(returnMess(body), "baseTopicInfo"), BaseTopicInfo.class);
	}

	/** The topicCommentInfos of a BaseTopicDetailComment returnMess, its baseObjectInfos as T. */
	public static <T> TopicStaticInfo getBaseReviewInfoForDetailComment(String body, Class<T> claxx) {
		JsonElement comments = member(returnMess(body), "topicCommentInfos");
		TopicStaticInfo info = gson.fromJson(comments, TopicStaticInfo.class);
		if (info != null) {
			// The list is read again as T after Gson fills the object, so its elements are of
			// claxx rather than whatever the field's declared type produced.
			info.setBaseObjectInfos(toList(member(comments, "baseObjectInfos"), claxx));
		}
		return info;
	}

	/** A returnMess {dataList:[T], totalCount}. */
	public static <T> PageModel<T> getfragmentInfoForDetailComment(String body, Class<T> claxx) {
		// The PageModel type is built with claxx so that dataList holds T; a JSON null returnMess
		// gives null.
		return gson.fromJson(returnMess(body), TypeToken.getParameterized(PageModel.class, claxx).getType());
	}

	public static String queryConditionJsonForWrongTopic(QueryCondition queryCondition) {
		return gson.toJson(queryCondition);
	}

	private static JsonElement member(JsonElement obj, String name) {
		// Returning null for anything that is not an object lets calls chain through missing parts
		// without throwing.
		return obj != null && obj.isJsonObject() ? obj.getAsJsonObject().get(name) : null;
	}

	private static <T> List<T> toList(JsonElement array, Class<T> claxx) {
		if (array == null || !array.isJsonArray()) {
			// A new mutable ArrayList is returned on each call.
			return new ArrayList<T>();
		}
		return gson.fromJson(array, TypeToken.getParameterized(List.class, claxx).getType());
	}
}
