/*
 * Stand-in for the message server's WebSocket at /message: binary frames are message.proto
 * Protocol packets. SUBSCRIBE_CHANNEL / UNSUBSCRIBE_CHANNEL (ChannelSubscribeRequest, channel type
 * VIDEO, object id = videoId) add or drop the socket for that live; whenever a live's counts or
 * status change, its subscribers get a VIDEO_CHANNEL_PUSH packet with VideoChannelData.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jalmenia.webSocket.model.Message;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

final class MessageChannel extends WebSocketListener {

    private static final Descriptors.Descriptor VIDEO_CHANNEL_DATA =
            Message.getDescriptor().findMessageTypeByName("VideoChannelData");

    private final StubBackend s;
    /** videoId -> subscribed sockets. */
    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    MessageChannel(StubBackend s) {
        this.s = s;
    }

    int subscribers(String videoId) {
        Set<WebSocket> set = channels.get(videoId);
        return set == null ? 0 : set.size();
    }

    @Override
    public void onMessage(WebSocket socket, ByteString bytes) {
        try {
            Message.Protocol p = Message.Protocol.parseFrom(bytes.toByteArray());
            if (p.getCommand() == Message.Protocol.Command.SUBSCRIBE_CHANNEL) {
                Message.ChannelSubscribeRequest r = Message.ChannelSubscribeRequest.parseFrom(p.getBody());
                if (r.getChannelType() == Message.ChannelType.VIDEO) {
                    channels.computeIfAbsent(r.getChannelObjectId(), id -> ConcurrentHashMap.newKeySet()).add(socket);
                }
            } else if (p.getCommand() == Message.Protocol.Command.UNSUBSCRIBE_CHANNEL) {
                Message.ChannelUnsubscribeRequest r = Message.ChannelUnsubscribeRequest.parseFrom(p.getBody());
                Set<WebSocket> set = channels.get(r.getChannelObjectId());
                if (set != null) {
                    set.remove(socket);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            socket.close(1003, "bad frame");
        }
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        forget(socket);
        socket.close(1000, null);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
        forget(socket);
    }

    private void forget(WebSocket socket) {
        for (Set<WebSocket> set : channels.values()) {
            set.remove(socket);
        }
    }

    /** Pushes a live's current counts and status to its subscribers. */
    void push(JsonObject live) {
        String videoId = live.get("videoId").getAsString();
        Set<WebSocket> set = channels.get(videoId);
        if (set == null || set.isEmpty()) {
            return;
        }
        DynamicMessage data = DynamicMessage.newBuilder(VIDEO_CHANNEL_DATA)
                .setField(VIDEO_CHANNEL_DATA.findFieldByName("video_id"), videoId)
                .setField(VIDEO_CHANNEL_DATA.findFieldByName("online_number"), live.get("watchNumber").getAsInt())
                .setField(VIDEO_CHANNEL_DATA.findFieldByName("like_number"), live.get("likeNumber").getAsInt())
                .setField(VIDEO_CHANNEL_DATA.findFieldByName("status"), live.get("status").getAsInt())
                .build();
        byte[] frame = Message.Protocol.newBuilder()
                .setVersion("1")
                .setCommand(Message.Protocol.Command.VIDEO_CHANNEL_PUSH)
                .setSequence(sequence.getAndIncrement())
                .setTimestamp(System.currentTimeMillis() / 1000)
                .setBody(data.toByteString())
                .build().toByteArray();
        for (WebSocket socket : set) {
            socket.send(ByteString.of(frame));
        }
    }
}
