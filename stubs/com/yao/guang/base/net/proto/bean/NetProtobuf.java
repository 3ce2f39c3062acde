// Stand-in for the ad SDK com.yao.guang (NetProtobuf): the envelope of its protobuf answers, a real protobuf message
// (code = 1, msg = 2, data = 3) that parses the bytes it is given; data holds the wrapped business message.
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.util.Map;

/**
 * Response parses bytes against a descriptor built once, at class initialisation, for a proto2
 * message with optional int32, string and bytes fields. The getters read fields by number, so an
 * absent field reads as its default (0, an empty string or empty bytes), never null. Every Message
 * method delegates to the wrapped DynamicMessage, so its builders produce DynamicMessages, not
 * Responses.
 */
public class NetProtobuf {

    public static final class Response extends AbstractMessage {
        private static final Descriptors.Descriptor DESCRIPTOR = descriptor();
        private final DynamicMessage message;

        private Response(DynamicMessage message) {
            this.message = message;
        }

        private static Descriptors.Descriptor descriptor() {
            DescriptorProto.Builder type = DescriptorProto.newBuilder().setName("Response");
            String[] names = {"code", "msg", "data"};
            FieldDescriptorProto.Type[] types = {FieldDescriptorProto.Type.TYPE_INT32,
                    FieldDescriptorProto.Type.TYPE_STRING, FieldDescriptorProto.Type.TYPE_BYTES};
            for (int i = 0; i < names.length; i++) {
                type.addField(FieldDescriptorProto.newBuilder().setName(names[i]).setNumber(i + 1).setType(types[i]));
            }
            try {
                return Descriptors.FileDescriptor.buildFrom(FileDescriptorProto.newBuilder().setName("net.proto")
                        .addMessageType(type).build(), new Descriptors.FileDescriptor[0]).getMessageTypes().get(0);
            } catch (Descriptors.DescriptorValidationException e) {
                throw new IllegalStateException(e);
            }
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new Response(DynamicMessage.parseFrom(DESCRIPTOR, data));
        }

        public int getCode() {
            return (Integer) message.getField(DESCRIPTOR.findFieldByNumber(1));
        }

        public String getMsg() {
            return (String) message.getField(DESCRIPTOR.findFieldByNumber(2));
        }

        public ByteString getData() {
            return (ByteString) message.getField(DESCRIPTOR.findFieldByNumber(3));
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return DESCRIPTOR;
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return message.getAllFields();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return message.hasField(field);
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return message.getField(field);
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return message.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return message.getRepeatedField(field, index);
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return message.getUnknownFields();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return message.getDefaultInstanceForType();
        }

        @Override
        public Message.Builder newBuilderForType() {
            return message.newBuilderForType();
        }

        @Override
        public Message.Builder toBuilder() {
            return message.toBuilder();
        }

        @Override
        public Parser<? extends Message> getParserForType() {
            return message.getParserForType();
        }
    }
}
