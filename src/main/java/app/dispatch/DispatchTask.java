/*
 * Bundles a kind number, a target and a payload into a Runnable, so one small object can carry
 * many different deferred calls. run switches on kind, casts target and payload to the types that
 * kind expects, and makes a single call. A wrong pairing fails with ClassCastException when the
 * task runs, not when it is built. Kind 25 is the largest branch: it parses one received RTSP
 * message, matches a response to its pending request by CSeq and drives the connection's state, or
 * answers a server-sent request with 405. Any kind above 28 or below 0 falls to the default
 * branch.
 */
package app.dispatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.SparseArray;

import androidx.media3.ui.PlayerView;

import activity.BackPressedObserver;
import activity.LifecycleActivity;
import activity.OnBackPressedDispatcher;

import audio.AudioEventDispatcher;
import audio.AudioEventTask;
import audio.AudioOutputConfig;
import audio.AudioRenderer;

import auth.UserInfo;

import chunk.ChunkRequest;
import chunk.PlaylistCallback;
import chunk.PlaylistLoader;

import collect.ArrayReadOnlyList;
import collect.ArrayReadOnlyMap;
import collect.ReadOnlyList;
import collect.ReadOnlyListBuilder;
import collect.ReadOnlyMultimap;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import common.AudioSettings;
import common.MalformedDataException;
import common.MediaDetails;
import common.TrackFormat;
import common.TrackSummary;

import compat.SessionCompatImpl;

import controllers.ConnectedControllers;

import drm.SessionManager;
import drm.SessionReference;

import events.SessionEventListener;

import extractor.ExtractedData;

import font.TypefaceCallback;

import future.PendingResult;
import future.ResultHolder;

import header.HeadersBuilder;

import holder.CallbackHolder;
import holder.ObjectHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import messaging.IntentHandler;
import messaging.TaskSource;

import player.PlaybackCounters;
import player.PlayerComponentListener;

import playlist.PlaylistBundle;

import protocol.RtspFailure;
import protocol.SessionHeader;

import rtsp.KeepAliveTask;
import rtsp.OutgoingRequest;
import rtsp.PlaybackRange;
import rtsp.RtspConnection;
import rtsp.RtspHeaderSet;
import rtsp.RtspParsing;
import rtsp.SdpParser;
import rtsp.TrackTimingParser;
import rtsp.UnsupportedTransportException;

import session.ControllerChannel;
import session.ControllerRecord;
import session.ControllerStub;
import session.LegacyStub;
import session.PlayerListener;
import session.PlayerSnapshot;
import session.SessionImpl;
import session.SessionResult;
import session.SessionStub;
import session.WrappedPlayer;

import source.MediaPeriodRunner;
import source.PeriodKey;

import strings.LineJoiner;

import support.CompositeHolder;
import support.OrderedExecutor;

import tasks.TaskCompletion;

import text.CueSet;

import util.Checks;
import util.CommonUtil;
import util.Logger;
import util.ValueConsumer;

// Runs one deferred call, chosen by kind, on target with payload.
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; values 0 to 28 have their own case and every other value takes
     * the default branch.
     */
    public final int kind;
    /**
     * Cast by run to a type that depends on kind; some kinds, such as 17, never read it.
     */
    public final Object target;
    /**
     * Second operand of the call; kind 25 reads it as the list of message lines, the first being
     * the start line.
     */
    public final Object payload;

    /**
     * General constructor; nothing checks that target and payload fit the kind until run casts
     * them.
     */
    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // Handles one RTSP message: either the response to a pending request, or a request
    // sent by the server, which is answered with 405.
    private void handleRtspResponse() {
        // The endpoint's owner is the connection whose sender, pending-request table and state
        // this message updates.
        CompositeHolder endpoint = (CompositeHolder) this.target;
        ReadOnlyList headers = (ReadOnlyList) this.payload;
        RtspConnection session = (RtspConnection) endpoint.owner;
        RtspMessage sender = session.messageSender;
        SparseArray requests = session.pendingRequests;
        Pattern methodPattern = RtspParsing.STATUS_LINE_PATTERN;
        // A match on the status-line pattern means a response; any other first line is parsed as a
        // request from the server in the else branch.
        if (methodPattern.matcher((CharSequence) headers.get(0)).matches()) {
            Matcher status = methodPattern.matcher((CharSequence) headers.get(0));
            Checks.checkArgument(status.matches());
            String statusText = status.group(1);
            // getClass on a null group throws NullPointerException, acting as a null check before
            // parseInt.
            statusText.getClass();
            int statusCode = Integer.parseInt(statusText);
            int indexArr = headers.indexOf("");
            Checks.checkArgument(indexArr > 0);
            List lineList = headers.subList(1, indexArr);
            HeadersBuilder builder = new HeadersBuilder(18);
            builder.addAll(lineList);
            RtspHeaderSet headersObj = new RtspHeaderSet(builder);
            String separator = RtspParsing.LINE_SEPARATOR;
            LineJoiner messageBody = new LineJoiner(separator);
            indexArr++;
            String body = messageBody.join(headers.subList(indexArr, headers.size()));
            // A missing or non-numeric CSeq throws from here, before the try below.
            String cseqText = headersObj.get("CSeq");
            cseqText.getClass();
            int cseq = Integer.parseInt(cseqText);
            SessionEventListener eventListener = session.sessionEventListener;
            // Responses whose CSeq has no pending request are dropped without any callback.
            OutgoingRequest request = (OutgoingRequest) requests.get(cseq);
            if (request != null) {
                // Removing the entry first means a second response with the same CSeq finds
                // nothing and is ignored.
                requests.remove(cseq);
                int method = request.method;
                Exception error;
                try {
                    // Status dispatch: 200 goes to the per-method switch, 401 to the one-time
                    // authentication retry, 461 to the transport error, 301 and 302 to
                    // redirection, and any other code ends in dispatchError with the method name
                    // and code.
                    if (statusCode != 200) {
                        if (statusCode != 401) {
                            if (statusCode != 461) {
                                if (statusCode != 301 && statusCode != 302) {
                                    RtspConnection.dispatchError(session, new RtspFailure(RtspParsing.methodName(method) + " " + statusCode));
                                    return;
                                }
                                // Unless state is -1, the redirect puts it back to 0 before the
                                // request is repeated at the new address.
                                if (session.state != -1) {
                                    session.state = 0;
                                }
                                String location = headersObj.get("Location");
                                if (location == null) {
                                    eventListener.onSessionFailure("Redirection without new location.", null);
                                    return;
                                }
                                // User info embedded in the new URI replaces the stored
                                // credentials; without it the old ones are kept.
                                session.uri = Uri.parse(location);
                                UserInfo redirectedUserInfo = RtspParsing.parseUserInfo(session.uri);
                                if (redirectedUserInfo != null) {
                                    session.userInfo = redirectedUserInfo;
                                }
                                Uri sdpUri = session.uri;
                                String sessionId = session.sessionId;
                                // The redirect restarts with a method-2 request asking for
                                // application/sdp at the new URI, reusing the current session id.
                                sender.send(sender.buildRequest(2, sessionId, ArrayReadOnlyMap.create(1, new Object[]{"Accept", "application/sdp"}, null), sdpUri));
                                return;
                            }
                            String reason = RtspParsing.methodName(method) + " " + statusCode;
                            String transport = request.headers.get("Transport");
                            transport.getClass();
                            // Only a method-10 request whose Transport lacks TCP yields
                            // UnsupportedTransportException; e.g. RTP/AVP;unicast does, while
                            // RTP/AVP/TCP;interleaved=0-1 gives a plain RtspFailure.
                            RtspConnection.dispatchError(session, method == 10 && !transport.contains("TCP") ? new UnsupportedTransportException(reason) : new RtspFailure(reason));
                            return;
                        }
                        // A 401 is retried once, and only when credentials are known; a second
                        // 401, or one without credentials, is reported as a failure.
                        if (session.userInfo != null && !session.authRetried) {
                            ReadOnlyList authenticateHeaders = headersObj.values.get(RtspHeaderSet.standardName("WWW-Authenticate"));
                            if (authenticateHeaders.isEmpty()) {
                                // This throw is caught below and reported through dispatchError as
                                // an RtspFailure.
                                throw MalformedDataException.create("Missing WWW-Authenticate header in a 401 response.", null);
                            }
                            // Picks the first header whose parsed mechanism is 2; if none is,
                            // authInfo ends as the parse of the last header.
                            for (int i = 0; i < authenticateHeaders.size(); i++) {
                                session.authInfo = RtspParsing.parseAuthHeader((String) authenticateHeaders.get(i));
                                if (session.authInfo.mechanism == 2) {
                                    break;
                                }
                            }
                            // The flag set after the retry stops a further 401 from retrying
                            // again.
                            sender.retryLastRequest();
                            session.authRetried = true;
                            return;
                        }
                        RtspConnection.dispatchError(session, new RtspFailure(RtspParsing.methodName(method) + " " + statusCode));
                        return;
                    }
                    // For a 200, methods in the first group need no follow-up; the others update
                    // the session or notify the endpoint.
                    switch (method) {
                        case 1:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                            return;
                        case 2:
                            // The body joined above is parsed as SDP and handed to the endpoint
                            // with the response headers.
                            endpoint.onDescribeResponse(new CompositeHolder(headersObj, SdpParser.parse(body), 17, false));
                            return;
                        case 4: {
                            ReadOnlyList publicMethods = ReadOnlyList.copyOf(RtspParsing.parsePublicMethods(headersObj.get("Public")));
                            // Once a keep-alive task exists this response triggers nothing
                            // further; before that it leads to the method-2 request.
                            if (session.keepAliveTask != null) {
                                return;
                            }
                            // An absent or empty Public list is treated as allowing method 2; only
                            // a non-empty list without 2 fails the session.
                            if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                eventListener.onSessionFailure("DESCRIBE not supported.", null);
                                return;
                            }
                            Uri sdpUri = session.uri;
                            String sessionId = session.sessionId;
                            sender.send(sender.buildRequest(2, sessionId, ArrayReadOnlyMap.create(1, new Object[]{"Accept", "application/sdp"}, null), sdpUri));
                            return;
                        }
                        case 5:
                            endpoint.onPauseResponse();
                            return;
                        case 6: {
                            String rangeValue = headersObj.get("Range");
                            // A missing Range header falls back to PlaybackRange.DEFAULT.
                            PlaybackRange rangeHeader = rangeValue == null ? PlaybackRange.DEFAULT : PlaybackRange.parse(rangeValue);
                            ArrayReadOnlyList rtpInfos;
                            try {
                                String rtpInfoHeaders = headersObj.get("RTP-Info");
                                if (rtpInfoHeaders == null) {
                                    rtpInfos = ArrayReadOnlyList.EMPTY;
                                } else {
                                    rtpInfos = TrackTimingParser.parse(session.uri, rtpInfoHeaders);
                                }
                            } catch (MalformedDataException e) {
                                // A malformed RTP-Info header is not fatal; playback starts with
                                // no per-track timings.
                                rtpInfos = ArrayReadOnlyList.EMPTY;
                            }
                            ReadOnlyList trackTimings = ReadOnlyList.copyOf(rtpInfos);
                            int sessionState = session.state;
                            // Valid only in state 1 or 2; the response moves the session to 2.
                            Checks.checkState(sessionState == 1 || sessionState == 2);
                            session.state = 2;
                            if (session.keepAliveTask == null) {
                                // Keep-alive fires at half the session timeout; e.g. a 60000 ms
                                // timeout gives a 30000 ms delay, and the running flag keeps the
                                // task from being posted twice.
                                long delayMs = session.sessionTimeoutMs / 2L;
                                KeepAliveTask keepAlive = new KeepAliveTask(session, delayMs);
                                session.keepAliveTask = keepAlive;
                                if (!keepAlive.running) {
                                    keepAlive.running = true;
                                    keepAlive.handler.postDelayed(keepAlive, delayMs);
                                }
                            }
                            session.pendingSeekPositionUs = -9223372036854775807L;
                            // The range start is converted from microseconds to milliseconds for
                            // the listener.
                            session.playbackListener.onPlaybackStarted(CommonUtil.usToMs(rangeHeader.startTimeUs), trackTimings);
                            return;
                        }
                        case 10: {
                            String sessionValue = headersObj.get("Session");
                            String transport = headersObj.get("Transport");
                            // Both headers are mandatory; Transport is read only to check that it
                            // is present.
                            if (sessionValue == null || transport == null) {
                                throw MalformedDataException.create("Missing mandatory session or transport header", null);
                            }
                            SessionHeader sessionHeader = RtspParsing.parseSessionHeader(sessionValue);
                            Checks.checkState(session.state != -1);
                            session.state = 1;
                            // The server's session id and timeout are stored before continueSetup,
                            // so later requests and the keep-alive delay use them.
                            session.sessionId = (String) sessionHeader.sessionId;
                            session.sessionTimeoutMs = sessionHeader.timeoutMs;
                            session.continueSetup();
                            return;
                        }
                        default:
                            // An unknown method is not caught by the handlers below and leaves run
                            // as IllegalStateException.
                            throw new IllegalStateException();
                    }
                } catch (MalformedDataException e) {
                    error = e;
                } catch (IllegalArgumentException e) {
                    error = e;
                }
                // Parse failures inside the try, of either caught kind, end here wrapped in an
                // RtspFailure.
                RtspConnection.dispatchError(session, new RtspFailure(error));
            }
        } else {
            // For a server-sent request, start line, headers and body are parsed so malformed
            // input throws, but only CSeq is used; every such request is answered with 405.
            Matcher status = RtspParsing.REQUEST_LINE_PATTERN.matcher((CharSequence) headers.get(0));
            Checks.checkArgument(status.matches());
            String requestMethod = status.group(1);
            requestMethod.getClass();
            RtspParsing.parseMethod(requestMethod);
            String requestUri = status.group(2);
            requestUri.getClass();
            // Parsing the method and URI validates them; the results are discarded.
            Uri.parse(requestUri);
            int indexArr = headers.indexOf("");
            Checks.checkArgument(indexArr > 0);
            List lineList = headers.subList(1, indexArr);
            HeadersBuilder builder = new HeadersBuilder(18);
            builder.addAll(lineList);
            RtspHeaderSet headersObj = new RtspHeaderSet(builder);
            String separator = RtspParsing.LINE_SEPARATOR;
            new LineJoiner(separator).join(headers.subList(indexArr + 1, headers.size()));
            String cseqText = headersObj.get("CSeq");
            cseqText.getClass();
            int cseq = Integer.parseInt(cseqText);
            RtspConnection owner = (RtspConnection) sender.content;
            // The reply echoes the request's CSeq and carries the owner's user agent and session
            // id.
            HeadersBuilder replyBuilder = new HeadersBuilder(cseq, owner.userAgent, owner.sessionId);
            RtspMessage reply = new RtspMessage(405, new RtspHeaderSet(replyBuilder), "");
            RtspHeaderSet replyHeaders = (RtspHeaderSet) reply.headers;
            int replyStatus = reply.number;
            Checks.checkArgument(replyHeaders.get("CSeq") != null);
            ReadOnlyListBuilder lines = new ReadOnlyListBuilder(4);
            String reasonPhrase;
            // Maps the status to its reason phrase and throws IllegalArgumentException for
            // unlisted codes; here the status is always 405, giving Method Not Allowed.
            switch (replyStatus) {
                case 200:
                    reasonPhrase = "OK";
                    break;
                case 301:
                    reasonPhrase = "Move Permanently";
                    break;
                case 302:
                    reasonPhrase = "Move Temporarily";
                    break;
                case 400:
                    reasonPhrase = "Bad Request";
                    break;
                case 401:
                    reasonPhrase = "Unauthorized";
                    break;
                case 404:
                    reasonPhrase = "Not Found";
                    break;
                case 405:
                    reasonPhrase = "Method Not Allowed";
                    break;
                case 454:
                    reasonPhrase = "Session Not Found";
                    break;
                case 455:
                    reasonPhrase = "Method Not Valid In This State";
                    break;
                case 456:
                    reasonPhrase = "Header Field Not Valid";
                    break;
                case 457:
                    reasonPhrase = "Invalid Range";
                    break;
                case 461:
                    reasonPhrase = "Unsupported Transport";
                    break;
                case 500:
                    reasonPhrase = "Internal Server Error";
                    break;
                case 505:
                    reasonPhrase = "RTSP Version Not Supported";
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            // The reply is assembled line by line: status line, one "name: value" line per header
            // value, a blank line, then the empty body.
            lines.add("RTSP/1.0 " + replyStatus + " " + reasonPhrase);
            ReadOnlyMultimap headerValues = replyHeaders.values;
            // Headers are written in the multimap's key order, and a repeated name gives one line
            // per value.
            Iterator iterator = headerValues.map.keySet().readOnlyIterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                ReadOnlyList values = headerValues.get(name);
                for (int i = 0; i < values.size(); i++) {
                    // Locale.US keeps the formatting independent of the device locale.
                    lines.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                }
            }
            lines.add("");
            lines.add((String) reply.content);
            ArrayReadOnlyList message = lines.build();
            owner.messageChannel.send(message);
            // Keeps the next outgoing CSeq above the server's; e.g. a counter at 4 and a server
            // CSeq of 7 leave it at 8, while a counter already at 9 stays 9.
            sender.number = Math.max(sender.number, cseq + 1);
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 to 4 each pass one platform media-metrics object to the matching report
                // method of the reporter's playback session.
                MetricsReporter reporter = (MetricsReporter) this.target;
                TrackChangeEvent event = (TrackChangeEvent) this.payload;
                reporter.playbackSession.reportTrackChangeEvent(event);
                return;
            }
            case 1: {
                MetricsReporter reporter = (MetricsReporter) this.target;
                NetworkEvent event = (NetworkEvent) this.payload;
                reporter.playbackSession.reportNetworkEvent(event);
                return;
            }
            case 2: {
                MetricsReporter reporter = (MetricsReporter) this.target;
                PlaybackErrorEvent event = (PlaybackErrorEvent) this.payload;
                reporter.playbackSession.reportPlaybackErrorEvent(event);
                return;
            }
            case 3: {
                MetricsReporter reporter = (MetricsReporter) this.target;
                PlaybackMetrics metrics = (PlaybackMetrics) this.payload;
                reporter.playbackSession.reportPlaybackMetrics(metrics);
                return;
            }
            case 4: {
                MetricsReporter reporter = (MetricsReporter) this.target;
                PlaybackStateEvent event = (PlaybackStateEvent) this.payload;
                reporter.playbackSession.reportPlaybackStateEvent(event);
                return;
            }
            case 5: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                // Entering and leaving the counters' monitor orders this thread after writes made
                // under that lock; the block itself does nothing.
                synchronized ((PlaybackCounters) this.payload) {
                }
                PlayerComponentListener listener = dispatcher.listener;
                AnalyticsEvents analytics = listener.player.analyticsEvents;
                // Sends analytics event 1013 stamped with the event time of the period currently
                // being read.
                analytics.sendEvent(analytics.createEventTime((PeriodKey) analytics.periodTracker.readingPeriod), 1013, new ListenerEvent(29));
                return;
            }
            case 6: {
                ObjectHolder holder = (ObjectHolder) this.target;
                AudioOutputConfig config = (AudioOutputConfig) this.payload;
                AudioEventDispatcher dispatcher = ((AudioRenderer) holder.value).eventDispatcher;
                Handler handler = dispatcher.handler;
                // Without a handler the event is dropped rather than run on this thread.
                if (handler != null) {
                    // The config is re-posted as AudioEventTask kind 9 on the dispatcher's
                    // handler.
                    handler.post(new AudioEventTask(dispatcher, config, 9));
                }
                return;
            }
            case 7: {
                LifecycleActivity activity = (LifecycleActivity) this.target;
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) this.payload;
                // Registers a lifecycle observer that ties the back-pressed dispatcher to this
                // activity.
                activity.getLifecycle().addObserver(new BackPressedObserver(0, dispatcher, activity));
                return;
            }
            case 8: {
                // Kinds 8 to 12 pass target and payload unchanged to a static helper.
                UnityAdsImplementation.a((IUnityAdsLoadListener) this.target, (String) this.payload);
                return;
            }
            case 9: {
                BiddingBaseManager.a((BiddingBaseManager) this.target, (BiddingSignals) this.payload);
                return;
            }
            case 10: {
                BiddingBaseManager.b((BiddingBaseManager) this.target, (String) this.payload);
                return;
            }
            case 11: {
                ShowOperationState.b((ShowOperationState) this.target, (String) this.payload);
                return;
            }
            case 12: {
                ShowOperationState.d((ShowOperationState) this.target, (UnityAds.UnityAdsShowCompletionState) this.payload);
                return;
            }
            case 13: {
                SessionReference reference = (SessionReference) this.target;
                TrackFormat format = (TrackFormat) this.payload;
                SessionManager manager = reference.manager;
                // A session is acquired only while the manager's prepare count is nonzero and the
                // reference is not released; otherwise the task does nothing.
                if (manager.prepareCount != 0 && !reference.released) {
                    Looper looper = manager.playbackLooper;
                    // getClass throws NullPointerException if no playback looper is set.
                    looper.getClass();
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
                    // The manager tracks the reference only once it holds a session.
                    manager.references.add(reference);
                }
                return;
            }
            case 14: {
                PlaylistLoader loader = (PlaylistLoader) this.target;
                ChunkRequest request = (ChunkRequest) this.payload;
                CallbackHolder holder = loader.callbackHolder;
                Uri uri = request.playlistUrl;
                ((PlaylistBundle) ((PlaylistCallback) holder.value).tracker.playlistBundles.get(uri)).loadPlaylist(true);
                return;
            }
            case 15: {
                PlaylistBundle bundle = (PlaylistBundle) this.target;
                Uri uri = (Uri) this.payload;
                // The pending flag is cleared before loading starts.
                bundle.loadPending = false;
                bundle.loadFrom(uri);
                return;
            }
            case 16: {
                OrderedExecutor executor = (OrderedExecutor) this.target;
                Runnable runnable = (Runnable) this.payload;
                try {
                    runnable.run();
                } finally {
                    // finally schedules the next queued runnable even when this one throws, so one
                    // failure does not halt the executor.
                    executor.scheduleNext();
                }
                return;
            }
            case 17: {
                ((Runnable) this.payload).run();
                return;
            }
            case 18: {
                SessionImpl session = (SessionImpl) this.target;
                ((PendingResult) this.payload).set(session.buildConnectionState());
                return;
            }
            case 19: {
                SessionImpl session = (SessionImpl) this.target;
                WrappedPlayer player = (WrappedPlayer) this.payload;
                LegacyStub legacyStub = session.legacyStub;
                // The player and its listener are installed before the legacy callback hears of
                // the change and the snapshot is taken.
                session.player = player;
                PlayerListener listener = new PlayerListener(session, player);
                player.addListener(listener);
                session.playerListener = listener;
                try {
                    // The callee may throw RemoteException without declaring it.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    legacyStub.controllerCallback.onPlayerChanged(0, player);
                } catch (RemoteException e) {
                    // A RemoteException is logged and not rethrown, so activation and the snapshot
                    // below still happen.
                    Logger.error("MediaSessionImpl", "Exception in using media1 API", e);
                }
                ((SessionCompatImpl) legacyStub.sessionCompat.impl).mediaSession.setActive(true);
                // Values read through isCommandAvailable fall back to fixed defaults when that
                // command is missing: empty metadata, cues and tracks, volume 1.0F, default audio
                // settings, device volume 0 and unmuted.
                session.playerInfo = new PlayerSnapshot(player.getPlayerError(), 0, player.getSessionPositionInfo(), player.getPositionInfo(),
                        player.getPositionInfo(), 0, player.getPlaybackParameters(), player.getRepeatMode(), player.getShuffleModeEnabled(),
                        player.getVideoSize(), player.getCurrentTimeline(),
                        0, player.isCommandAvailable(18) ? player.getPlaylistMetadata() : MediaDetails.EMPTY,
                        player.isCommandAvailable(22) ? player.getVolume() : 1.0F,
                        player.isCommandAvailable(21) ? player.getAudioAttributes() : AudioSettings.DEFAULT,
                        player.isCommandAvailable(28) ? player.getCurrentCues() : CueSet.EMPTY, player.getDeviceInfo(),
                        player.isCommandAvailable(23) ? player.getDeviceVolume() : 0, player.isCommandAvailable(23) && player.isDeviceMuted(),
                        player.getPlayWhenReady(), 1, player.getPlaybackSuppressionReason(), player.getPlaybackState(), player.isPlaying(),
                        player.isLoading(), player.getMediaMetadata(), player.getSeekBackIncrement(), player.getSeekForwardIncrement(),
                        player.getMaxSeekToPreviousPosition(), player.isCommandAvailable(30) ? player.getCurrentTracks() : TrackSummary.EMPTY,
                        player.getTrackSelectionParameters());
                // Commands are applied after playerInfo is set.
                session.setAvailableCommands(player.getAvailableCommands());
                return;
            }
            case 20: {
                ResultHolder holder = (ResultHolder) this.target;
                ResultReceiver receiver = (ResultReceiver) this.payload;
                SessionResult result;
                try {
                    // The result may be delivered as one of these checked exceptions without a declaration.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    result = (SessionResult) holder.value;
                    Checks.checkNotNull(result, "SessionResult must not be null");
                } catch (CancellationException e) {
                    // A cancelled command is reported as result code 1 and a failed or interrupted
                    // one as -1, each with a warning logged.
                    Logger.warn("MediaSessionLegacyStub", "Custom command cancelled", e);
                    result = new SessionResult(1);
                } catch (ExecutionException e) {
                    Logger.warn("MediaSessionLegacyStub", "Custom command failed", e);
                    result = new SessionResult(-1);
                } catch (InterruptedException e) {
                    Logger.warn("MediaSessionLegacyStub", "Custom command failed", e);
                    result = new SessionResult(-1);
                }
                // The receiver gets a code and extras either from the command's result or from the
                // fallback.
                receiver.send(result.resultCode, result.extras);
                return;
            }
            case 21: {
                SessionStub stub = (SessionStub) this.target;
                ControllerChannel channel = (ControllerChannel) this.payload;
                ConnectedControllers controllers = stub.connectedControllers;
                // Controllers are looked up by the channel's binder; an unregistered one is
                // ignored.
                ControllerRecord controller = controllers.findController(((ControllerStub) channel).binder);
                if (controller != null) {
                    controllers.removeController(controller);
                }
                return;
            }
            case 22: {
                SessionStub stub = (SessionStub) this.target;
                ControllerRecord controller = (ControllerRecord) this.payload;
                stub.connectedControllers.updateController(controller);
                return;
            }
            case 23: {
                ((TypefaceCallback) this.target).onTypefaceRetrieved((Typeface) this.payload);
                return;
            }
            case 24: {
                // Kind 24 passes the view and bitmap to a static helper.
                PlayerView.a((PlayerView) this.target, (Bitmap) this.payload);
                return;
            }
            case 25: {
                // All RTSP message handling lives in handleRtspResponse, which reads target and
                // payload from the fields.
                handleRtspResponse();
                return;
            }
            case 26: {
                ((ValueConsumer) this.target).accept(this.payload);
                return;
            }
            case 27: {
                ((MediaPeriodRunner) this.target).onExtractedData((ExtractedData) this.payload);
                return;
            }
            case 28: {
                ((IntentHandler) this.target).handleIntent((Intent) this.payload);
                return;
            }
            default: {
                // Reached by kind 29 and by any kind without its own case.
                TaskSource source = (TaskSource) this.target;
                TaskCompletion completion = (TaskCompletion) this.payload;
                try {
                    // Any exception from compute is stored on the completion's task instead of
                    // escaping run.
                    completion.setResult(source.compute());
                } catch (Exception e) {
                    completion.task.setException(e);
                }
                return;
            }
        }
    }

    /**
     * Shortcut for kind 1, reporting a network event.
     */
    public DispatchTask(MetricsReporter track, NetworkEvent event) {
        this.kind = 1;
        this.target = track;
        this.payload = event;
    }

    /**
     * Shortcut for kind 2, reporting a playback error event.
     */
    public DispatchTask(MetricsReporter track, PlaybackErrorEvent event) {
        this.kind = 2;
        this.target = track;
        this.payload = event;
    }

    /**
     * Builds a kind-17 task, so run executes the runnable.
     */
    public DispatchTask(SessionImpl controller, ControllerRecord caller, Runnable runnable) {
        this.kind = 17;
        this.target = controller;
        this.payload = runnable;
    }
}
