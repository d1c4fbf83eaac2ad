package app.socket;

import com.jalmenia.webSocket.model.Message;

import websocket.WebSocketConnection;

import java.util.HashMap;

/**
 * Sends channel subscribe and unsubscribe frames as serialized protocol packets over a WebSocket.
 */
public class MessageSocketClient {
    private static String tag = MessageSocketClient.class.getSimpleName();

    private static String serverUrl;

    static {
        serverUrl = "ws://203.0.113.10:80/message";
    }

    private static MessageSocketClient instance = null;

    private WebSocketConnection connection;

    public static MessageSocketClient getInstance() {
        return instance;
    }

    /**
     * Static, so the counter is shared by every instance and every frame type.
     */
    private static volatile Integer sequence = 0;

    private HashMap<Integer, byte[]> sentMessages;

    // Keeps each sent frame under its sequence number before sending it
    private void sendBytes(byte[] message) {
        // With no connection, the frame is neither stored nor sent, and the sequence stays the
        // same, so the next frame reuses that number.
        if (this.connection != null) {
            this.sentMessages.put(sequence, message);
            sequence ++;
            this.connection.send(message);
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
