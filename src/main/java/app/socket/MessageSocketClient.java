package app.socket;

import com.jalmenia.webSocket.model.Message;
import com.jalmenia.service.entity.bean.LiveInfo;

import com.jalmenia.briterio.application.YTApplication;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jalmenia.briterio.event.LiveEvent;
import com.jalmenia.briterio.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import java.util.HashMap;

/**
 * Sends channel subscribe and unsubscribe frames as serialized protocol packets over a WebSocket.
 */
public class MessageSocketClient {
    private static String tag = MessageSocketClient.class.getSimpleName();

    private static String serverUrl;

    static {
        // The server setting's host with the ws scheme, e.g. http://127.0.0.1:18080/ gives
        // ws://127.0.0.1:18080/message.
        serverUrl = YTApplication.getServerHost().replaceFirst("^http", "ws") + "/message";
    }

    private static MessageSocketClient instance = null;

    private WebSocket connection;

    /**
     * The first call creates the client and opens the WebSocket (again, once it was lost); frames
     * sent before it is open are queued by OkHttp.
     */
    public static synchronized MessageSocketClient getInstance() {
        if (instance == null) {
            instance = new MessageSocketClient();
            instance.connect();
        } else if (instance.connection == null) {
            instance.connect();
        }
        return instance;
    }

    private MessageSocketClient() {
        sentMessages = new HashMap<>();
    }

    private void connect() {
        Request request = new Request.Builder().url(serverUrl).build();
        connection = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                handlePush(bytes);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                dropConnection(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                dropConnection(webSocket);
            }
        });
    }

    /**
     * A VIDEO_CHANNEL_PUSH frame carries a live's counts and status (VideoChannelData); they reach
     * the watching screen as a LiveEvent, type 2 when the live is no longer simply on air, which
     * makes the screen ask for the live's status.
     */
    private void handlePush(ByteString bytes) {
        try {
            Message.Protocol frame = Message.Protocol.parseFrom(bytes.toByteArray());
            if (frame.getCommand() != Message.Protocol.Command.VIDEO_CHANNEL_PUSH) {
                return;
            }
            Descriptors.Descriptor type = Message.getDescriptor().findMessageTypeByName("VideoChannelData");
            DynamicMessage data = DynamicMessage.parseFrom(type, frame.getBody());
            int status = (Integer) data.getField(type.findFieldByName("status"));
            EventBus.getDefault().post(new LiveEvent(status == LiveInfo.STATUS_LIVE ? 1 : 2,
                    (Integer) data.getField(type.findFieldByName("online_number")),
                    (Integer) data.getField(type.findFieldByName("like_number"))));
        } catch (InvalidProtocolBufferException e) {
            LogUtil.error(tag, "bad frame: " + e.getMessage());
        }
    }

    // Later frames are dropped once the socket is gone; the next getInstance opens a new one.
    private synchronized void dropConnection(WebSocket webSocket) {
        if (connection == webSocket) {
            connection = null;
        }
    }

    /**
     * Static, so the counter is shared by every instance and every frame type.
     */
    private static volatile Integer sequence = 0;

    private HashMap<Integer, byte[]> sentMessages;

    // Keeps each sent frame under its sequence number before sending it
    private synchronized void sendBytes(byte[] message) {
        // With no connection, the frame is neither stored nor sent, and the sequence stays the
        // same, so the next frame reuses that number.
        if (this.connection != null) {
            this.sentMessages.put(sequence, message);
            sequence ++;
            this.connection.send(ByteString.of(message));
        }
    }

    public void subscribe(String videoId) {
        Message.ChannelSubscribeRequest subscribeRequest = Message.ChannelSubscribeRequest.newBuilder()
                .setChannelType(Message.ChannelType.VIDEO)
                .setChannelObjectId(videoId)
                .build();
        Message.Protocol subscribeRequestPackage = Message.Protocol.newBuilder()
                .setVersion("1")
                .setCommand(Message.Protocol.Command.SUBSCRIBE_CHANNEL)
                .setSequence(sequence)
                .setBody(subscribeRequest.toByteString())
                .build();
        this.sendBytes(subscribeRequestPackage.toByteArray());
    }

    public void unsubscribe(String videoId) {
        Message.ChannelUnsubscribeRequest unSubscribeRequest = Message.ChannelUnsubscribeRequest.newBuilder()
                .setChannelType(Message.ChannelType.VIDEO)
                .setChannelObjectId(videoId)
                .build();
        Message.Protocol unSubscribeRequestPackage = Message.Protocol.newBuilder()
                .setVersion("1")
                .setCommand(Message.Protocol.Command.UNSUBSCRIBE_CHANNEL)
                .setSequence(sequence)
                .setBody(unSubscribeRequest.toByteString())
                .build();
        this.sendBytes(unSubscribeRequestPackage.toByteArray());
    }
}
