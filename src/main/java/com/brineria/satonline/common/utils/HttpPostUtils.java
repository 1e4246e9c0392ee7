/*
 * Builds multipart POST bodies and sends them through HttpUtils.send on a worker thread, reading
 * only the returnCode of the reply. The first sendFormByPost blocks its caller until the upload
 * ends and reports through a stored preference. The second returns at once and reports through a
 * Handler message. Both share post, which turns any failure into code 0.
 */
package com.brineria.satonline.common.utils;

import android.os.Handler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.http.HttpUtils;

/**
 * Multipart uploads of an image with form fields. The image is the part "file".
 */
public class HttpPostUtils {

	/**
	 * Text parts carry an explicit UTF-8 charset so that non-ASCII form values arrive intact.
	 */
	private static final ContentType TEXT = ContentType.create("text/plain", "UTF-8");

	/**
	 * Uploads an essay photo of a paper section and waits for the reply; its returnCode is left
	 * in the preference SatonlineConstant.getReturnCode ("code").
	 */
	public static void sendFormByPost(final String url, final byte[] data, final String fileName, final String paperId,
			final String sectionId, final String studentId) {
		Thread upload = new Thread() {
			@Override
			public void run() {
				MultipartEntityBuilder form = MultipartEntityBuilder.create().addBinaryBody("file", data, ContentType.DEFAULT_BINARY, fileName)
						.addTextBody("paperId", paperId, TEXT).addTextBody("sectionId", sectionId, TEXT).addTextBody("studentId", studentId, TEXT);
				BaseApp.saveStoreValue(SatonlineConstant.getReturnCode, String.valueOf(post(url, form)));
			}
		};
		upload.start();
		try {
			// join makes the caller wait, so the preference holds this upload's code when the
			// method returns. An interrupt ends the wait early and restores the interrupt flag,
			// and the preference may then still hold an earlier code.
			upload.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Posts a token and a JSON text, with an image if data is not null, on a worker thread; the
	 * handler then gets message 500 with the returnCode in arg1 (100: done).
	 */
	public static void sendFormByPost(final String url, final byte[] data, final String token, final String json,
			final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				MultipartEntityBuilder form = MultipartEntityBuilder.create().addTextBody("token", token, TEXT)
						.addTextBody("baseTopicInfo", json, TEXT);
				// With no image data, the form carries only the two text parts.
				if (data != null) {
					form.addBinaryBody("file", data, ContentType.DEFAULT_BINARY, "topic.png");
				}
				// arg2 is always 0, and the message is handled on the handler's own thread.
				handler.obtainMessage(500, post(url, form), 0).sendToTarget();
			}
		}.start();
	}

	/** The returnCode of the reply; 0 if there was none. */
	private static int post(String url, MultipartEntityBuilder form) {
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(form.build());
			return JsonUtils.jsonToResponseBean(new String(HttpUtils.send(httpPost), StandardCharsets.UTF_8)).getReturnCode();
		} catch (IOException | IllegalArgumentException e) {
			// A failed send and a reply with no returnCode both give 0, so callers cannot tell
			// them apart from the code.
			return 0;
		}
	}
}
