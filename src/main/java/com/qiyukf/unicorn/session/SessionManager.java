/*
 * Tracks consult sessions keyed by client session id and drives them with Ysf custom
 * notifications. The constructor registers the attachment parser and three observers with
 * NIMClient; parsed notifications come back through handleNotification, which updates the sessions
 * map and queue state. requestConsult posts a timeout runnable kept in pendingTimeouts until a
 * result for that session is handled, and a 203 result creates a ConsultState whose retry runnable
 * is re-posted every second until cleared. Saver mode goes to 1 when a request is sent or a 200
 * result arrives, and back to 0 only through restoreSaverModeIfIdle.
 */
package com.qiyukf.unicorn.session;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.qiyukf.nim.uikit.session.c.j;
import com.qiyukf.nimlib.b_2;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.auth.AuthService;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.activity.viewholder.ConsultResultViewHolder;
import com.qiyukf.unicorn.activity.viewholder.NoticeViewHolder;
import com.qiyukf.unicorn.activity.viewholder.SessionCloseViewHolder;
import com.qiyukf.unicorn.activity.viewholder.SessionStatusViewHolder;
import com.qiyukf.unicorn.activity.viewholder.SystemMessageViewHolder;
import com.qiyukf.unicorn.activity.viewholder.TipsViewHolder;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.cache.SaverStateCache;
import com.qiyukf.unicorn.prefs.UnicornPrefs;
import com.qiyukf.unicorn.protocol.attach.AttachmentParser;
import com.qiyukf.unicorn.protocol.attach.ConsultRequestAttachment;
import com.qiyukf.unicorn.protocol.attach.ConsultResult;
import com.qiyukf.unicorn.protocol.attach.ConsultStatusAttachment;
import com.qiyukf.unicorn.protocol.attach.NoticeAttachment;
import com.qiyukf.unicorn.protocol.attach.SessionCloseAttachment;
import com.qiyukf.unicorn.protocol.attach.SessionStatusAttachment;
import com.qiyukf.unicorn.protocol.attach.SystemMessageAttachment;
import com.qiyukf.unicorn.protocol.attach.TipsAttachment;
import com.qiyukf.unicorn.protocol.attach.YsfAttachment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionManager {

	/**
	 * When non-null, its uri, title and custom fields are copied into every consult request.
	 */
	public ConsultSource consultSource;
	/**
	 * While true, restoreSaverModeIfIdle leaves saver mode as it is even with no sessions.
	 */
	public boolean pinned;
	/**
	 * requestConsult checks it for null, but sendStatusNotification calls it directly, so it must
	 * be set before that call.
	 */
	public SessionListener listener;

	private Observer<CustomNotification> customNotificationObserver = new CustomNotificationListener(this);
	private Observer<IMMessage> messageStatusObserver = new MessageStatusListener(this);
	private Observer<List<IMMessage>> receiveMessageObserver = new ReceiveMessageListener(this);

	Handler handler;
	AttachmentParser attachmentParser;
	/**
	 * Holds a record for each session whose consult result was 200; entries go on a non-200 result
	 * or a matching close notification.
	 */
	public Map<String, SessionRecord> sessions; // key: sessionId
	/**
	 * A key here means a consult request is outstanding; the value is the posted runnable, kept so
	 * it can be removed from the handler.
	 */
	Map<String, Runnable> pendingTimeouts; // key: sessionId
	/**
	 * Non-null only after a 203 result and until clearPendingRetry; while set, getConsultStatus
	 * reports its status and requestConsult may refuse to send.
	 */
	ConsultState consultState;
	public SaverStateCache saverStateCache;
	/**
	 * Uuid of the status message most recently saved for each session.
	 */
	public Map<String, String> messageUuids; // key: sessionId

	public SessionManager(Context context) {
		handler = com.qiyukf.nimlib.b.a.a.a(context);
		attachmentParser = AttachmentParser.getInstance();
		sessions = new HashMap<>();
		pendingTimeouts = new HashMap<>();
		saverStateCache = new SaverStateCache();
		messageUuids = new HashMap<>();

		NIMClient.getService(MsgService.class).registerCustomAttachmentParser(attachmentParser);
		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
		NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, true);
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveMessageObserver, true);

		j.a(ConsultResult.class, ConsultResultViewHolder.class);
		j.a(SessionCloseAttachment.class, SessionCloseViewHolder.class);
		j.a(SessionStatusAttachment.class, SessionStatusViewHolder.class);
		j.a(NoticeAttachment.class, NoticeViewHolder.class);
		j.a(SystemMessageAttachment.class, SystemMessageViewHolder.class);
		j.a(TipsAttachment.class, TipsViewHolder.class);
	}

	/**
	 * Returns the fetched message only if one exists and carries a SystemMessageAttachment;
	 * otherwise null, including when the lookup throws, since the exception is swallowed.
	 */
	public static IMMessage findSystemMessage(String sessionId) {
		IMMessage query = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Ysf, 0);
		List<com.qiyukf.nimlib.k.a> messages = null;
		try {
			messages = com.qiyukf.nimlib.k.h.a((com.qiyukf.nimlib.k.a)query, QueryDirectionEnum.QUERY_OLD, 1, true);
		} catch (Exception e) {
			// ignore
		}
		if (messages == null || messages.isEmpty()
				|| messages.get(0).getAttachment() == null
				|| !(messages.get(0).getAttachment() instanceof SystemMessageAttachment)) {
			return null;
		}
		return (IMMessage)messages.get(0);
	}

	// Dispatches a parsed custom notification by its attachment type.
	static void handleNotification(SessionManager manager, long time, YsfAttachment payload) {
		switch (payload.getType()) {
			// A 200 result is applied at once; any other code is handed to ConsultResultTask after
			// 1000 ms.
			case 2:
				ConsultResult result = (ConsultResult)payload;
				if (result.code == 200) {
					manager.handleConsultResult(result);
					NIMClient.getService(AuthService.class).changeSaverMode(1);
				} else {
					manager.handler.postDelayed(new ConsultResultTask(manager, result), 1000);
				}
				break;
			case 6:
				// Matching uses the server id stored in SessionRecord, not the map key; only the
				// first match is removed, and breaking right after the removal stops the loop from
				// touching the modified entry set.
				long sessionId = ((SessionCloseAttachment)payload).sessionId;
				for (Map.Entry<String, SessionRecord> entry : manager.sessions.entrySet()) {
					if (entry.getValue().sessionId == sessionId) {
						manager.sessions.remove(entry.getKey());
						break;
					}
				}
				manager.restoreSaverModeIfIdle();
				break;
			case 15:
				// A 200 status updates the queue state only if one exists; the retry task was
				// created together with that state, so the null id passed to scheduleRetry is
				// never stored. Any other code drops the queue state.
				ConsultStatusAttachment next = (ConsultStatusAttachment)payload;
				if (next.code == 200) {
					if (manager.consultState != null) {
						manager.consultState.status = next.status;
						manager.scheduleRetry(null);
					}
				} else {
					manager.clearPendingRetry();
				}
				break;
			case 90:
				// Targets the fixed session key "-1": cancels its pending timeout, stores the
				// content, then updates an existing system message in place or saves a new
				// incoming one stamped with the notification time.
				SystemMessageAttachment inviteMessage = (SystemMessageAttachment)payload;
				Runnable pending = manager.pendingTimeouts.remove("-1");
				if (pending != null) {
					manager.handler.removeCallbacks(pending);
				}
				UnicornPrefs.putSessionContent("-1", inviteMessage.content);
				IMMessage existing = findSystemMessage("-1");
				if (existing != null) {
					existing.setAttachment(inviteMessage);
					NIMClient.getService(MsgService.class).updateIMMessageStatus(existing, true);
				} else {
					IMMessage incoming = MessageBuilder.createCustomMessage("-1", SessionTypeEnum.Ysf, inviteMessage);
					incoming.setDirect(MsgDirectionEnum.In);
					incoming.setStatus(MsgStatusEnum.success);
					incoming.setTime(time);
					incoming.setFromAccount("-1");
					NIMClient.getService(MsgService.class).saveMessageToLocal(incoming, true);
				}
				break;
		}
	}

	public static void sendNotification(String sessionId, YsfAttachment payload) {
		CustomNotification notification = new CustomNotification();
		notification.setContent(payload.toJson(false));
		notification.setFromAccount(com.qiyukf.nim.uikit.d.b);
		notification.setSessionId(sessionId);
		notification.setSessionType(SessionTypeEnum.Ysf);
		NIMClient.getService(MsgService.class).sendCustomNotification(notification);
	}

	private boolean hasPendingRequest(String sessionId) {
		return pendingTimeouts.containsKey(sessionId);
	}

	/**
	 * One runnable per ConsultState is reused, so clearPendingRetry can remove every queued post
	 * of it with a single removeCallbacks; without a queue state this does nothing.
	 */
	final void scheduleRetry(String sessionId) {
		if (consultState == null) return;
		if (consultState.retryTask == null) {
			consultState.retryTask = new ConsultRetryTask(this, sessionId);
		}
		handler.postDelayed(consultState.retryTask, 1000);
	}

	public final int getConsultStatus() {
		return consultState == null ? 0 : consultState.status;
	}

	/**
	 * Example: code 203 with consultStatus 5 removes the timeout and any session record, creates a
	 * queue state with status 5 and posts a retry in 1 s; code 201 removes the record and clears
	 * the queue state; code 200 stores a record under the client id holding the server id.
	 */
	final void handleConsultResult(ConsultResult result) {
		Runnable pending = pendingTimeouts.remove(result.sessionId);
		if (pending != null) {
			handler.removeCallbacks(pending);
		}
		int code = result.code;
		if (code == 200) {
			SessionRecord session = new SessionRecord(result.serverSessionId);
			session.staffId = result.staffId;
			session.title = result.title;
			session.custom = result.custom;
			session.status = result.status;
			session.flags = result.flags;
			sessions.put(result.sessionId, session);
		} else {
			sessions.remove(result.sessionId);
			if (code == 203) {
				consultState = new ConsultState();
				consultState.status = result.consultStatus;
				scheduleRetry(result.sessionId);
			}
		}
		if (code == 200 || code == 201) {
			clearPendingRetry();
		}
	}

	final void updateMessageUuid(String sessionId, IMMessage message, boolean add) {
		if (add) {
			messageUuids.put(sessionId, message.getUuid());
		} else {
			messageUuids.remove(sessionId);
		}
	}

	/**
	 * Type is 100 when enable is true, otherwise 1. The message is saved locally and its uuid
	 * recorded before the notification is sent, so StatusNotifyCallback receives the saved message
	 * and payload.
	 */
	public final void sendStatusNotification(String sessionId, boolean enable) {
		SessionStatusAttachment statusPayload = new SessionStatusAttachment();
		statusPayload.type = (enable ? 100 : 1);
		statusPayload.platform = "android";
		statusPayload.content = UnicornPrefs.getSessionContent(sessionId);
		statusPayload.flag = false;

		CustomNotification notification = new CustomNotification();
		notification.setContent(statusPayload.toJson(true));
		notification.setFromAccount(com.qiyukf.nim.uikit.d.b);
		notification.setSessionId(sessionId);
		notification.setSessionType(SessionTypeEnum.Ysf);

		IMMessage systemMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf, statusPayload);
		systemMessage.setStatus(MsgStatusEnum.success);
		updateMessageUuid(sessionId, systemMessage, true);

		listener.onSessionReset();
		NIMClient.getService(MsgService.class).saveMessageToLocal(systemMessage, true);
		NIMClient.getService(MsgService.class).sendCustomNotification(notification)
				.setCallback(new StatusNotifyCallback(this, sessionId, systemMessage, statusPayload));
	}

	/**
	 * Returns whether a request is outstanding for the session, which is also true when an earlier
	 * request is still pending and nothing new was sent.
	 */
	public final boolean requestConsult(String sessionId, boolean forceNew, SystemMessageAttachment.Target targetStaff) {
		int flags = (forceNew ? 1 : 0);

		boolean allowNew;
		// A non-zero group target always sends; a non-zero staff id that differs from the current
		// session's staffId also sends.
		if (targetStaff != null && targetStaff.getGroupId() != 0) {
			allowNew = true;
		} else {
			SessionRecord existing = sessions.get(sessionId);
			if (existing == null || targetStaff == null || targetStaff.getStaffId() == 0
					|| TextUtils.equals(String.valueOf(targetStaff.getStaffId()), existing.staffId)) {
				SessionRecord same = sessions.get(sessionId);
				// Otherwise sending needs either no session or a session with status 1 and
				// forceNew set, plus no pending request and consult status 0; e.g. status 1 with
				// forceNew true sends with requestFlag 1.
				allowNew = (same == null || (same.status == 1 && flags == 1))
						&& !hasPendingRequest(sessionId)
						&& getConsultStatus() == 0;
			} else {
				allowNew = true;
			}
		}

		if (allowNew) {
			NIMClient.getService(AuthService.class).changeSaverMode(1);
			Runnable timeoutTask = new TimeoutTask(sessionId);
			// Recorded before sending so that a result for this session can find and cancel the
			// timeout.
			pendingTimeouts.put(sessionId, timeoutTask);
			// Times out after 15000 ms when that check holds, otherwise after 3000 ms.
			handler.postDelayed(timeoutTask, com.qiyukf.nimlib.l.e.b(com.qiyukf.nim.uikit.d.a) ? 15000 : 3000);

			ConsultRequestAttachment request = new ConsultRequestAttachment();
			request.foreignName = UnicornPrefs.getString("YSF_FOREIGN_NAME");
			request.packageName = UnicornCore.getContext().getPackageName();
			request.requestFlag = flags;
			if (consultSource != null) {
				request.sourceUri = consultSource.uri;
				request.sourceTitle = consultSource.title;
				request.sourceCustom = consultSource.custom;
			}
			request.platform = "android";
			request.deviceInfo = Build.BRAND + "$$" + Build.VERSION.RELEASE;
			request.clientInfo = b_2.i();
			request.version = 11;
			if (targetStaff != null) {
				request.staffId = targetStaff.getStaffId();
				request.groupId = targetStaff.getGroupId();
				request.extra = targetStaff.extra;
			}
			sendNotification(sessionId, request);
			if (listener != null) {
				listener.onConsultRequest(targetStaff);
			}
		}
		return hasPendingRequest(sessionId);
	}

	public final int getSessionStatus(String sessionId) {
		SessionRecord session = sessions.get(sessionId);
		return session == null ? 0 : session.status;
	}

	/**
	 * Afterwards getConsultStatus returns 0 again, which lifts that bar in requestConsult.
	 */
	public final void clearPendingRetry() {
		if (consultState != null && consultState.retryTask != null) {
			handler.removeCallbacks(consultState.retryTask);
		}
		consultState = null;
	}

	public final void restoreSaverModeIfIdle() {
		if (!pinned && sessions.size() == 0) {
			NIMClient.getService(AuthService.class).changeSaverMode(0);
		}
	}

	/**
	 * sessionId holds the server session id from the result, while the map key is the client
	 * session id.
	 */
	public static final class SessionRecord {

		public long sessionId;
		public String staffId;
		public String title;
		public String custom;
		public int status;
		public int flags;

		public SessionRecord(long sessionId) {
			this.sessionId = sessionId;
		}
	}

	/**
	 * onSessionReset runs before a status message is saved and sent; onConsultRequest runs after a
	 * consult request goes out.
	 */
	public interface SessionListener {
		void onSessionReset();
		void onConsultRequest(SystemMessageAttachment.Target targetStaff);
	}

	/**
	 * On expiry builds a 408 ConsultResult for its session, wraps it in a Ysf notification stamped
	 * with the current time and hands it on. It does not remove its own pendingTimeouts entry;
	 * only handling a result for that session does.
	 */
	private final class TimeoutTask implements Runnable {

		private String sessionId;

		private TimeoutTask(String sessionId) {
			this.sessionId = sessionId;
		}

		@Override
		public final void run() {
			ConsultResult result = new ConsultResult();
			result.code = 408;
			result.sessionId = sessionId;

			CustomNotification notification = new CustomNotification();
			notification.setSessionId(sessionId);
			notification.setSessionType(SessionTypeEnum.Ysf);
			notification.setTime(System.currentTimeMillis());
			notification.setContent(result.toJson(false));
			com.qiyukf.nimlib.e.d.a(notification);
		}
	}

	/**
	 * status is the consultStatus of the 203 result or a later status update, and retryTask is the
	 * runnable that scheduleRetry re-posts.
	 */
	private static final class ConsultState {

		int status;
		Runnable retryTask;

		private ConsultState() {}
	}
}
