/*
 * Defines eight protocol buffer message types for moving files in pieces: upload and download
 * queries, their results, and upload and download chunks. Between them they carry a numeric uid, a
 * string token and hash, byte content, lengths, offsets, limits and an extra string. The static
 * block builds the file descriptor that every message's descriptor and accessor table come from.
 * Builders collect values plus presence bits, and buildPartial copies them into a message; the
 * static parsers go the other way through a private stream constructor. Serialization memoizes
 * getSerializedSize, then writeTo emits only fields whose presence bit is set, followed by
 * retained unknown fields.
 */
package com.cyroza.im.filemanager.fileconnect.uploadfile;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class FileUpload {

	/**
	 * Root descriptor for all eight messages. It stays null until the assigner callback in the
	 * static block stores it, so nothing may read it before that block has finished.
	 */
	private static Descriptors.FileDescriptor fileDescriptor;
	/**
	 * One descriptor and one reflection accessor table follow for each message, eight pairs in
	 * all; the static block fills every one of them once.
	 */
	private static final com.google.protobuf.Descriptors.Descriptor uploadQueryDescriptor;
	/**
	 * Accessor tables are created here with field names only. Each message's
	 * internalGetFieldAccessorTable binds them to the message and builder classes later, through
	 * ensureFieldAccessorsInitialized.
	 */
	private static GeneratedMessage.FieldAccessorTable uploadQueryFieldAccessorTable;
	private static final com.google.protobuf.Descriptors.Descriptor uploadQueryResultDescriptor;
	private static GeneratedMessage.FieldAccessorTable uploadQueryResultFieldAccessorTable;
	private static final com.google.protobuf.Descriptors.Descriptor uploadFileDescriptor;
	private static GeneratedMessage.FieldAccessorTable uploadFileFieldAccessorTable;
	private static final com.google.protobuf.Descriptors.Descriptor uploadFileResultDescriptor;
	private static GeneratedMessage.FieldAccessorTable uploadFileResultFieldAccessorTable;
	private static final com.google.protobuf.Descriptors.Descriptor downloadQueryDescriptor;
	private static GeneratedMessage.FieldAccessorTable downloadQueryFieldAccessorTable;
	private static final com.google.protobuf.Descriptors.Descriptor downloadQueryResultDescriptor;
	private static GeneratedMessage.FieldAccessorTable downloadQueryResultFieldAccessorTable;
	private static final com.google.protobuf.Descriptors.Descriptor downloadFileDescriptor;
	private static GeneratedMessage.FieldAccessorTable downloadFileFieldAccessorTable;
	private static final com.google.protobuf.Descriptors.Descriptor downloadFileResultDescriptor;
	private static GeneratedMessage.FieldAccessorTable downloadFileResultFieldAccessorTable;

	/**
	 * The static block reads this right after internalBuildGeneratedFileFrom has run the assigner,
	 * which is why the lookups at indexes 0 to 7 see a non-null descriptor.
	 */
	public static Descriptors.FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	static {
		// Serialized descriptor of FileUpload.proto
		String[] descriptionData = new String[] { "\n\020FileUpload.proto\"o\n\013UploadQuery\022\013\n\003uid\030\001 \001(\004\022"
				+ "\r\n\005token\030\002 \001(\t\022\021\n\thashValue\030\003 \001(\t\022\020\n\bfileN"
				+ "ame\030\004 \001(\t\022\020\n\bfileSize\030\005 \001(\004\022\r\n\005extra\030\006 \001("
				+ "\t\"T\n\021UploadQueryResult\022\013\n\003uid\030\001 \001(\004\022\021\n\tha"
				+ "shValue\030\002 \001(\t\022\020\n\buploaded\030\003 \001(\004\022\r\n\005extra\030"
				+ "\004 \001(\t\"r\n\nUploadFile\022\013\n\003uid\030\001 \001(\004\022\r\n\005token"
				+ "\030\002 \001(\t\022\021\n\thashValue\030\003 \001(\t\022\025\n\rcontentLengt"
				+ "h\030\004 \001(\004\022\017\n\007content\030\005 \001(\014\022\r\n\005extra\030\006 \001(\t\"S"
				+ "\n\020UploadFileResult\022\013\n\003uid\030\001 \001(\004\022\021\n\thashVa"
				+ "lue\030\002 \001(\t\022\020\n\buploaded\030\003 \001(\004\022\r\n\005extra\030\004 \001(\t"
				+ "\"M\n\rDownloadQuery\022\013\n\003uid\030\001 \001(\004\022\r\n\005token\030\002 "
				+ "\001(\t\022\021\n\thashValue\030\003 \001(\t\022\r\n\005extra\030\004 \001(\t\"h\n\023"
				+ "DownloadQueryResult\022\013\n\003uid\030\001 \001(\004\022\021\n\thashVa"
				+ "lue\030\002 \001(\t\022\020\n\bfileName\030\003 \001(\t\022\020\n\bfileSize\030\004" + " \001(\004\022\r\n\005extra\030\005 \001(\t\"k\n\014DownloadFile\022\013\n\003uid\030\001 \001(\004"
				+ "\022\r\n\005token\030\002 \001(\t\022\021\n\thashValue\030\003 \001(\t\022\016\n\006off"
				+ "set\030\004 \001(\004\022\r\n\005limit\030\005 \001(\004\022\r\n\005extra\030\006 \001(\t\"k\n"
				+ "\022DownloadFileResult\022\013\n\003uid\030\001 \001(\004\022\021\n\thashVa" + "lue\030\002 \001(\t\022\017\n\007content\030\003 \001(\014\022\025\n\rcontentLeng" + "th\030\004 \001(\004\022\r\n\005extra\030\005 \001(\t" };
		// internalBuildGeneratedFileFrom hands the built descriptor to this callback instead of
		// returning it, so the lambda is the only place fileDescriptor is written. Returning null
		// tells the library there are no extensions to register.
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = (Descriptors.FileDescriptor root) -> {
			fileDescriptor = root;
			return null;
		};
		// The empty array means the descriptor data depends on no other proto files. This call
		// must come before the getMessageTypes lookups below, because they dereference the
		// descriptor the assigner has just stored.
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptionData, new Descriptors.FileDescriptor[0], assigner);
		// getMessageTypes lists message types in the order they are declared in the descriptor
		// data, so each index binds one class to one descriptor. Reordering the messages in the
		// data without changing these indexes would pair a class with the wrong descriptor.
		uploadQueryDescriptor = getFileDescriptor().getMessageTypes().get(0);
		// The name array must follow the descriptor's field order: for UploadQuery that is field 1
		// Uid through field 6 Extra. When the table is first initialized, the names are matched
		// reflectively to the accessor methods of the message and the builder.
		uploadQueryFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(uploadQueryDescriptor, new String[] { "Uid", "Token", "HashValue", "FileName",
				"FileSize", "Extra" });
		uploadQueryResultDescriptor = getFileDescriptor().getMessageTypes().get(1);
		uploadQueryResultFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(uploadQueryResultDescriptor, new String[] { "Uid", "HashValue",
				"Uploaded", "Extra" });
		// UploadFile lists ContentLength before Content, matching its field numbers 4 and 5.
		// DownloadFileResult further down has them the other way round, with Content at 3 and
		// ContentLength at 4, so the two arrays are not interchangeable.
		uploadFileDescriptor = getFileDescriptor().getMessageTypes().get(2);
		uploadFileFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(uploadFileDescriptor, new String[] { "Uid", "Token", "HashValue", "ContentLength",
				"Content", "Extra" });
		uploadFileResultDescriptor = getFileDescriptor().getMessageTypes().get(3);
		uploadFileResultFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(uploadFileResultDescriptor, new String[] { "Uid", "HashValue", "Uploaded",
				"Extra" });
		downloadQueryDescriptor = getFileDescriptor().getMessageTypes().get(4);
		downloadQueryFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(downloadQueryDescriptor, new String[] { "Uid", "Token", "HashValue", "Extra" });
		downloadQueryResultDescriptor = getFileDescriptor().getMessageTypes().get(5);
		downloadQueryResultFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(downloadQueryResultDescriptor, new String[] { "Uid", "HashValue",
				"FileName", "FileSize", "Extra" });
		// DownloadFile carries Offset and Limit at positions 4 and 5, where the upload chunk has
		// its content fields.
		downloadFileDescriptor = getFileDescriptor().getMessageTypes().get(6);
		downloadFileFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(downloadFileDescriptor, new String[] { "Uid", "Token", "HashValue", "Offset",
				"Limit", "Extra" });
		downloadFileResultDescriptor = getFileDescriptor().getMessageTypes().get(7);
		downloadFileResultFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(downloadFileResultDescriptor, new String[] { "Uid", "HashValue",
				"Content", "ContentLength", "Extra" });
	}

	/**
	 * Empty interface implemented by both DownloadFileResult and its builder. It adds nothing to
	 * MessageOrBuilder and only serves as a common type for read-side code.
	 */
	public interface DownloadFileResultOrBuilder extends MessageOrBuilder {
	}

	/**
	 * Message with five optional fields: uid (field 1, bit 1), hashValue (field 2, bit 2), content
	 * bytes (field 3, bit 4), contentLength (field 4, bit 8) and extra (field 5, bit 16).
	 * Instances come from the builder, from the parser, or from the static default instance.
	 */
	public static final class DownloadFileResult extends GeneratedMessage implements DownloadFileResultOrBuilder {
		private static final long serialVersionUID = 0;
		/**
		 * Shared parser for this type. Both parse and parsePartialFrom run the private stream
		 * constructor, so a partly read message reaches callers only through the unfinished
		 * message attached to the exception.
		 */
		public static Parser<DownloadFileResult> parser = new AbstractParser() {
			public DownloadFileResult parse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new DownloadFileResult(input, extensionRegistry);
			}

			@Override
			public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return this.parse(input, extensionRegistry);
			}
		};
		/**
		 * Fields whose tags the stream constructor does not handle are kept here and written back
		 * after the known fields. This lets unrecognized data survive a parse and write round
		 * trip.
		 */
		private final UnknownFieldSet unknownFields;
		/**
		 * Presence mask in which each known field owns one bit. The has methods and writeTo test
		 * these bits, so a field set explicitly to 0 or "" is still written, while a field never
		 * set is skipped.
		 */
		private int bitField0;
		private long uid;
		/**
		 * Holds either a String or a ByteString. Parsing stores the raw bytes, and the two getters
		 * swap in whichever form was last requested.
		 */
		private Object hashValue;
		private ByteString content;
		private long contentLength;
		private Object extra;
		private static final DownloadFileResult defaultInstance;
		/**
		 * The value -1 means isInitialized has not run yet; the first call replaces it with 1.
		 */
		private byte memoizedIsInitialized = -1;
		/**
		 * The value -1 marks the size as not yet computed; getSerializedSize caches its total here
		 * on the first call.
		 */
		private int memoizedSerializedSize = -1;

		/**
		 * Used by buildPartial. Only the unknown fields are taken from the builder here;
		 * buildPartial assigns the field values and presence bits afterwards.
		 */
		private DownloadFileResult(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Creates the default instance without running initFields. The class's static block calls
		 * initFields right after, which leaves every presence bit clear.
		 */
		private DownloadFileResult(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static DownloadFileResult getDefaultInstance() {
			return defaultInstance;
		}

		public DownloadFileResult getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads fields until the input ends. Each tag packs a field number and a wire type as
		 * (number << 3) | type, so 8 is field 1 as a varint, 18 is field 2 length-delimited, 26 is
		 * field 3, 32 is field 4 as a varint and 42 is field 5 length-delimited. A tag that
		 * appears twice overwrites the earlier value.
		 */
		private DownloadFileResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			// Defaults are set first, so any field missing from the input reads as 0, "" or empty
			// bytes instead of null.
			this.initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					// readTag returns 0 at the end of the stream, which ends the loop normally.
					case 0:
						done = true;
						break;
					case 8: {
						this.bitField0 |= 1;
						this.uid = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 2;
						// The raw bytes are kept without UTF-8 validation; conversion to a String
						// waits until getHashValue is called.
						this.hashValue = bs;
						break;
					}
					case 26: {
						this.bitField0 |= 4;
						this.content = input.readBytes();
						break;
					}
					case 32: {
						this.bitField0 |= 8;
						this.contentLength = input.readUInt64();
						break;
					}
					case 42: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 16;
						this.extra = bs;
						break;
					}
					// Unrecognized tags are stored in the unknown-field builder. This includes a
					// known field number that arrives with an unexpected wire type, such as 10 for
					// field 1. parseUnknownField returns false on an end-group tag, which stops
					// parsing.
					default: {
						if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							break;
						}
						done = true;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaching this partly filled message lets the builder's stream mergeFrom recover
				// the fields that were read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Other I/O errors are rewrapped, so callers only have to handle
				// InvalidProtocolBufferException.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure alike, so even an unfinished message ends up with
				// a non-null unknown-field set.
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		/**
		 * ensureFieldAccessorsInitialized binds the shared table to this message and builder class
		 * on first use and returns the same table on later calls.
		 */
		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return downloadFileResultFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadFileResult.class, DownloadFileResultBuilder.class);
		}

		public Parser<DownloadFileResult> getParserForType() {
			return parser;
		}

		/**
		 * True only when bit 1 was set by parsing or copied from a builder. getUid returns 0 when
		 * the field is unset, so this is the only way to tell an absent uid from a zero one.
		 */
		public boolean hasUid() {
			return (this.bitField0 & 1) == 1;
		}

		public long getUid() {
			return this.uid;
		}

		public boolean hasHashValue() {
			return (this.bitField0 & 2) == 2;
		}

		/**
		 * Decodes the stored bytes as UTF-8 on first call. The decoded String replaces the bytes
		 * only when they are valid UTF-8, so malformed input is decoded again on each call, and
		 * getHashValueBytes keeps returning the original bytes.
		 */
		public String getHashValue() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.hashValue = s;
				}
				return s;
			}
		}

		/**
		 * The reverse of getHashValue: a String is encoded once and the ByteString is cached.
		 * getSerializedSize and writeTo both call this, so a write after a size query reuses the
		 * same bytes.
		 */
		public ByteString getHashValueBytes() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.hashValue = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasContent() {
			return (this.bitField0 & 4) == 4;
		}

		/**
		 * Returns the bytes as parsed or as set on the builder, or ByteString.EMPTY when the field
		 * is absent.
		 */
		public ByteString getContent() {
			return this.content;
		}

		public boolean hasContentLength() {
			return (this.bitField0 & 8) == 8;
		}

		public long getContentLength() {
			return this.contentLength;
		}

		public boolean hasExtra() {
			return (this.bitField0 & 16) == 16;
		}

		/**
		 * Follows the same decode-and-cache rule as getHashValue, applied to extra.
		 */
		public String getExtra() {
			Object ref = this.extra;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.extra = s;
				}
				return s;
			}
		}

		public ByteString getExtraBytes() {
			Object ref = this.extra;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.extra = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Called before parsing and on the default instance. It sets values only and leaves the
		 * presence bits alone.
		 */
		private void initFields() {
			this.uid = 0L;
			this.hashValue = "";
			this.content = ByteString.EMPTY;
			this.contentLength = 0L;
			this.extra = "";
		}

		/**
		 * Memoized check in which -1 becomes 1 on the first call. Nothing in this class stores 0,
		 * so the result is true.
		 */
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * Calling getSerializedSize first fills the size memo and, through the Bytes getters,
		 * turns String fields into ByteString before anything is written. Fields go out in
		 * field-number order, each only if its bit is set, and unknown fields come last.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if ((this.bitField0 & 1) == 1) {
				output.writeUInt64(1, this.uid);
			}
			if ((this.bitField0 & 2) == 2) {
				output.writeBytes(2, this.getHashValueBytes());
			}
			if ((this.bitField0 & 4) == 4) {
				output.writeBytes(3, this.content);
			}
			if ((this.bitField0 & 8) == 8) {
				output.writeUInt64(4, this.contentLength);
			}
			if ((this.bitField0 & 16) == 16) {
				output.writeBytes(5, this.getExtraBytes());
			}
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Sums the encoded size of each present field plus the unknown fields, then caches the
		 * total. Example: with only uid 300 and hashValue "abc" set, computeUInt64Size(1, 300) is
		 * 1 tag byte plus 2 varint bytes = 3. computeBytesSize(2, "abc") is 1 tag byte + 1 length
		 * byte + 3 = 5, so the total is 8. The cache is never cleared; field values do not change
		 * after construction, only their String or ByteString form does.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if ((this.bitField0 & 1) == 1) {
					size += CodedOutputStream.computeUInt64Size(1, this.uid);
				}
				if ((this.bitField0 & 2) == 2) {
					size += CodedOutputStream.computeBytesSize(2, this.getHashValueBytes());
				}
				if ((this.bitField0 & 4) == 4) {
					size += CodedOutputStream.computeBytesSize(3, this.content);
				}
				if ((this.bitField0 & 8) == 8) {
					size += CodedOutputStream.computeUInt64Size(4, this.contentLength);
				}
				if ((this.bitField0 & 16) == 16) {
					size += CodedOutputStream.computeBytesSize(5, this.getExtraBytes());
				}
				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		/**
		 * Java serialization hook. It defers to GeneratedMessage, which substitutes an object that
		 * carries the message as protobuf bytes.
		 */
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		/**
		 * Parses a complete byte array with the shared parser; malformed data raises
		 * InvalidProtocolBufferException.
		 */
		public static DownloadFileResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return parser.parseFrom(data);
		}

		/**
		 * Returns a fresh builder holding defaults, with no presence bits set.
		 */
		public static DownloadFileResultBuilder newBuilder() {
			return DownloadFileResultBuilder.create();
		}

		public DownloadFileResultBuilder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies only the fields present in prototype, through the builder's typed mergeFrom.
		 */
		public static DownloadFileResultBuilder newBuilder(DownloadFileResult prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public DownloadFileResultBuilder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * Builder variant linked to a parent builder; the library uses it when this message is
		 * edited through an enclosing builder.
		 */
		protected DownloadFileResultBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
			return new DownloadFileResultBuilder(parent);
		}

		protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return this.newBuilder(parent);
		}

		static {
			// The single default instance returned by both default-instance getters. The builder's
			// mergeFrom compares against it by reference and skips merging when they match.
			defaultInstance = new DownloadFileResult(true);
			defaultInstance.initFields();
		}

		/**
		 * Mirrors the message's fields and presence bits; each setter sets a bit and calls
		 * onChanged. It has setters for uid, content and contentLength, so hashValue and extra are
		 * filled here only by merging from a message.
		 */
		public static final class DownloadFileResultBuilder extends GeneratedMessage.Builder<DownloadFileResultBuilder> implements DownloadFileResultOrBuilder {
			private int bitField0;
			private long uid;
			/**
			 * hashValue gets its default here, while content and extra get theirs in the
			 * constructors. Either way, every field holds a non-null default before any setter
			 * runs.
			 */
			private Object hashValue = "";
			private ByteString content;
			private long contentLength;
			private Object extra;

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return downloadFileResultFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadFileResult.class, DownloadFileResultBuilder.class);
			}

			private DownloadFileResultBuilder() {
				this.content = ByteString.EMPTY;
				this.extra = "";
				this.maybeForceBuilderInitialization();
			}

			private DownloadFileResultBuilder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				this.content = ByteString.EMPTY;
				this.extra = "";
				this.maybeForceBuilderInitialization();
			}

			/**
			 * The branch body is empty: every field of this message is a long, a String or a
			 * ByteString, so there is no nested field builder to create.
			 */
			private void maybeForceBuilderInitialization() {
				if (DownloadFileResult.alwaysUseFieldBuilders) {
					;
				}

			}

			private static DownloadFileResultBuilder create() {
				return new DownloadFileResultBuilder();
			}

			/**
			 * Resets each field to its default and clears its bit. The values -2, -3, -5, -9 and
			 * -17 are the complements of 1, 2, 4, 8 and 16. For example, bitField0 = 23 (bits 1,
			 * 2, 4 and 16) becomes 19 after the -5 step.
			 */
			public DownloadFileResultBuilder clear() {
				super.clear();
				this.uid = 0L;
				this.bitField0 &= -2;
				this.hashValue = "";
				this.bitField0 &= -3;
				this.content = ByteString.EMPTY;
				this.bitField0 &= -5;
				this.contentLength = 0L;
				this.bitField0 &= -9;
				this.extra = "";
				this.bitField0 &= -17;
				return this;
			}

			/**
			 * Clones by building a partial message and merging it into a new builder created
			 * without a parent. The copy therefore has the same values and presence bits but no
			 * parent link.
			 */
			public DownloadFileResultBuilder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return downloadFileResultDescriptor;
			}

			public DownloadFileResult getDefaultInstanceForType() {
				return DownloadFileResult.getDefaultInstance();
			}

			/**
			 * Builds and then checks isInitialized. The message's check returns true, so in
			 * practice this returns the same result as buildPartial.
			 */
			public DownloadFileResult build() {
				DownloadFileResult result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			/**
			 * Copies every value whatever its presence, and carries the presence bits over one to
			 * one. The has methods and writeTo look only at to_bitField0_, so unset values are
			 * still copied but never written. String fields pass as the stored Object, so no UTF-8
			 * conversion happens here.
			 */
			public DownloadFileResult buildPartial() {
				DownloadFileResult result = new DownloadFileResult(this);
				int from_bitField0_ = this.bitField0;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 1) == 1) {
					to_bitField0_ |= 1;
				}

				result.uid = this.uid;
				if ((from_bitField0_ & 2) == 2) {
					to_bitField0_ |= 2;
				}

				result.hashValue = this.hashValue;
				if ((from_bitField0_ & 4) == 4) {
					to_bitField0_ |= 4;
				}

				result.content = this.content;
				if ((from_bitField0_ & 8) == 8) {
					to_bitField0_ |= 8;
				}

				result.contentLength = this.contentLength;
				if ((from_bitField0_ & 16) == 16) {
					to_bitField0_ |= 16;
				}

				result.extra = this.extra;
				result.bitField0 = to_bitField0_;
				// Lets the base class record that a message was produced. The builder stays usable
				// afterwards, and later setter calls do not affect the returned message, because
				// only primitives, Strings and ByteStrings were copied.
				this.onBuilt();
				return result;
			}

			/**
			 * A message of the same type takes the field-by-field path below. Any other Message
			 * goes to the base class, which merges through descriptors and reflection.
			 */
			public DownloadFileResultBuilder mergeFrom(Message other) {
				if (other instanceof DownloadFileResult) {
					return this.mergeFrom((DownloadFileResult) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Overwrites only the fields that are present in other and leaves the rest untouched.
			 * The default instance is skipped by reference, since it has no bits set. hashValue
			 * and extra copy the stored Object directly, keeping whichever String or ByteString
			 * form other holds.
			 */
			public DownloadFileResultBuilder mergeFrom(DownloadFileResult other) {
				if (other == DownloadFileResult.getDefaultInstance()) {
					return this;
				} else {
					if (other.hasUid()) {
						this.setUid(other.getUid());
					}

					if (other.hasHashValue()) {
						this.bitField0 |= 2;
						this.hashValue = other.hashValue;
						this.onChanged();
					}

					if (other.hasContent()) {
						this.setContent(other.getContent());
					}

					if (other.hasContentLength()) {
						this.setContentLength(other.getContentLength());
					}

					if (other.hasExtra()) {
						this.bitField0 |= 16;
						this.extra = other.extra;
						this.onChanged();
					}

					// Unknown fields are merged rather than replaced, so those from both sources
					// are kept.
					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			/**
			 * Returns true unconditionally, so build never rejects this builder for a missing
			 * field.
			 */
			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Parses from the stream and merges the result. If parsing fails, the finally block
			 * still merges the unfinished message taken from the exception before rethrowing, so
			 * fields read before the error stay in this builder.
			 */
			public DownloadFileResultBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				DownloadFileResult parsedMessage = null;
				try {
					parsedMessage = DownloadFileResult.parser.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (DownloadFileResult) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public DownloadFileResultBuilder setUid(long value) {
				this.bitField0 |= 1;
				this.uid = value;
				this.onChanged();
				return this;
			}

			/**
			 * A null is rejected with NullPointerException before the bit is touched, so a failed
			 * call leaves the builder unchanged.
			 */
			public DownloadFileResultBuilder setContent(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 4;
					this.content = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Accepts any long. The value is written as an unsigned 64-bit varint, so a negative
			 * value takes 10 bytes on the wire and reads back as the same long.
			 */
			public DownloadFileResultBuilder setContentLength(long value) {
				this.bitField0 |= 8;
				this.contentLength = value;
				this.onChanged();
				return this;
			}
		}
	}

	/**
	 * Common read-side type for DownloadFile and its builder; it declares no methods of its own.
	 */
	public interface DownloadFileOrBuilder extends MessageOrBuilder {
	}

	/**
	 * Message with six optional fields: uid (field 1, bit 1), token (2, bit 2), hashValue (3, bit
	 * 4), offset (4, bit 8), limit (5, bit 16) and extra (6, bit 32). Its string fields are read
	 * through ByteString getters only.
	 */
	public static final class DownloadFile extends GeneratedMessage implements DownloadFileOrBuilder {
		private static final long serialVersionUID = 0;
		/**
		 * Public parser for this type; code reading a DownloadFile from bytes uses this field, for
		 * example parser.parseFrom(bytes).
		 */
		public static Parser<DownloadFile> parser = new AbstractParser() {
			public DownloadFile parse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new DownloadFile(input, extensionRegistry);
			}

			@Override
			public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return this.parse(input, extensionRegistry);
			}
		};
		private final UnknownFieldSet unknownFields;
		/**
		 * Bits 1 to 32 mark the six fields in field-number order.
		 */
		private int bitField0;
		private long uid;
		private Object token;
		private Object hashValue;
		private long offset;
		private long limit;
		private Object extra;
		private static final DownloadFile defaultInstance;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private DownloadFile(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Leaves the fields unset; the static block at the end of the class calls initFields on
		 * this instance.
		 */
		private DownloadFile(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static DownloadFile getDefaultInstance() {
			return defaultInstance;
		}

		public DownloadFile getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads tags until end of input: 8 uid, 18 token, 26 hashValue, 32 offset (4 << 3 | 0), 40
		 * limit (5 << 3 | 0) and 50 extra (6 << 3 | 2). Any other tag, including a known field
		 * number with an unexpected wire type, goes to the default branch.
		 */
		private DownloadFile(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8: {
						this.bitField0 |= 1;
						this.uid = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 2;
						this.token = bs;
						break;
					}
					case 26: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 4;
						this.hashValue = bs;
						break;
					}
					case 32: {
						this.bitField0 |= 8;
						// The unsigned varint is stored in a signed long, so a value above
						// Long.MAX_VALUE reads back as negative.
						this.offset = input.readUInt64();
						break;
					}
					case 40: {
						this.bitField0 |= 16;
						this.limit = input.readUInt64();
						break;
					}
					case 50: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 32;
						this.extra = bs;
						break;
					}
					default: {
						// An end-group tag makes parseUnknownField return false, which ends the
						// loop just as tag 0 does.
						if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							break;
						}
						done = true;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partly filled message goes out with the exception so the builder can keep
				// the fields read so far.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Unknown fields collected so far are frozen whether or not parsing succeeded.
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return downloadFileFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadFile.class, DownloadFileBuilder.class);
		}

		public Parser<DownloadFile> getParserForType() {
			return parser;
		}

		public boolean hasUid() {
			return (this.bitField0 & 1) == 1;
		}

		public long getUid() {
			return this.uid;
		}

		public boolean hasToken() {
			return (this.bitField0 & 2) == 2;
		}

		/**
		 * Only the byte form of token is exposed. A String set through the builder is encoded on
		 * the first call and cached in its place.
		 */
		public ByteString getTokenBytes() {
			Object ref = this.token;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.token = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasHashValue() {
			return (this.bitField0 & 4) == 4;
		}

		public ByteString getHashValueBytes() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.hashValue = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasOffset() {
			return (this.bitField0 & 8) == 8;
		}

		public long getOffset() {
			return this.offset;
		}

		public boolean hasLimit() {
			return (this.bitField0 & 16) == 16;
		}

		public long getLimit() {
			return this.limit;
		}

		public boolean hasExtra() {
			return (this.bitField0 & 32) == 32;
		}

		/**
		 * Same encode-once rule as getTokenBytes; writeTo and getSerializedSize reach extra only
		 * through this method.
		 */
		public ByteString getExtraBytes() {
			Object ref = this.extra;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.extra = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Gives every field a non-null default before parsing or for the default instance; the
		 * presence bits stay clear.
		 */
		private void initFields() {
			this.uid = 0L;
			this.token = "";
			this.hashValue = "";
			this.offset = 0L;
			this.limit = 0L;
			this.extra = "";
		}

		/**
		 * The memo only moves from -1 to 1, so every call returns true.
		 */
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * Writes present fields in order 1 to 6, uid and offset and limit as unsigned varints and
		 * the three strings as length-delimited bytes, then any unknown fields.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if ((this.bitField0 & 1) == 1) {
				output.writeUInt64(1, this.uid);
			}
			if ((this.bitField0 & 2) == 2) {
				output.writeBytes(2, this.getTokenBytes());
			}
			if ((this.bitField0 & 4) == 4) {
				output.writeBytes(3, this.getHashValueBytes());
			}
			if ((this.bitField0 & 8) == 8) {
				output.writeUInt64(4, this.offset);
			}
			if ((this.bitField0 & 16) == 16) {
				output.writeUInt64(5, this.limit);
			}
			if ((this.bitField0 & 32) == 32) {
				output.writeBytes(6, this.getExtraBytes());
			}
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Example: with only offset 1000 and limit 4096 set, computeUInt64Size(4, 1000) is 1 tag
		 * byte + 2 varint bytes = 3. computeUInt64Size(5, 4096) is also 1 + 2 = 3, so the cached
		 * total is 6.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if ((this.bitField0 & 1) == 1) {
					size += CodedOutputStream.computeUInt64Size(1, this.uid);
				}
				if ((this.bitField0 & 2) == 2) {
					size += CodedOutputStream.computeBytesSize(2, this.getTokenBytes());
				}
				if ((this.bitField0 & 4) == 4) {
					size += CodedOutputStream.computeBytesSize(3, this.getHashValueBytes());
				}
				if ((this.bitField0 & 8) == 8) {
					size += CodedOutputStream.computeUInt64Size(4, this.offset);
				}
				if ((this.bitField0 & 16) == 16) {
					size += CodedOutputStream.computeUInt64Size(5, this.limit);
				}
				if ((this.bitField0 & 32) == 32) {
					size += CodedOutputStream.computeBytesSize(6, this.getExtraBytes());
				}
				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		static {
			// Default instance with every bit clear; the builder's mergeFrom skips it by identity.
			defaultInstance = new DownloadFile(true);
			defaultInstance.initFields();
		}

		public static DownloadFileBuilder newBuilder() {
			return DownloadFileBuilder.create();
		}

		public DownloadFileBuilder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * The result carries only the prototype's present fields; absent ones keep the builder
		 * defaults.
		 */
		public static DownloadFileBuilder newBuilder(DownloadFile prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public DownloadFileBuilder toBuilder() {
			return newBuilder(this);
		}

		protected DownloadFileBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
			return new DownloadFileBuilder(parent);
		}

		protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return this.newBuilder(parent);
		}

		/**
		 * Builder with setters for all six fields. The String setters reject null and store the
		 * String as given, so encoding waits until the built message is sized or written.
		 */
		public static final class DownloadFileBuilder extends GeneratedMessage.Builder<DownloadFileBuilder> implements DownloadFileOrBuilder {
			private int bitField0;
			private long uid;
			/**
			 * token and hashValue get defaults at declaration, and extra gets its default in both
			 * constructors.
			 */
			private Object token = "";
			private Object hashValue = "";
			private long offset;
			private long limit;
			private Object extra;

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return downloadFileFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadFile.class, DownloadFileBuilder.class);
			}

			private DownloadFileBuilder() {
				this.extra = "";
				this.maybeForceBuilderInitialization();
			}

			private DownloadFileBuilder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				this.extra = "";
				this.maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (DownloadFile.alwaysUseFieldBuilders) {
					;
				}

			}

			private static DownloadFileBuilder create() {
				return new DownloadFileBuilder();
			}

			/**
			 * Same clearing scheme as the other builders, with six masks down to -33, which clears
			 * bit 32 for extra.
			 */
			public DownloadFileBuilder clear() {
				super.clear();
				this.uid = 0L;
				this.bitField0 &= -2;
				this.token = "";
				this.bitField0 &= -3;
				this.hashValue = "";
				this.bitField0 &= -5;
				this.offset = 0L;
				this.bitField0 &= -9;
				this.limit = 0L;
				this.bitField0 &= -17;
				this.extra = "";
				this.bitField0 &= -33;
				return this;
			}

			public DownloadFileBuilder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return downloadFileDescriptor;
			}

			public DownloadFile getDefaultInstanceForType() {
				return DownloadFile.getDefaultInstance();
			}

			public DownloadFile build() {
				DownloadFile result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			/**
			 * Copies all six values and translates bits 1 to 32 one by one into the new message's
			 * mask.
			 */
			public DownloadFile buildPartial() {
				DownloadFile result = new DownloadFile(this);
				int from_bitField0_ = this.bitField0;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 1) == 1) {
					to_bitField0_ |= 1;
				}

				result.uid = this.uid;
				if ((from_bitField0_ & 2) == 2) {
					to_bitField0_ |= 2;
				}

				result.token = this.token;
				if ((from_bitField0_ & 4) == 4) {
					to_bitField0_ |= 4;
				}

				result.hashValue = this.hashValue;
				if ((from_bitField0_ & 8) == 8) {
					to_bitField0_ |= 8;
				}

				result.offset = this.offset;
				if ((from_bitField0_ & 16) == 16) {
					to_bitField0_ |= 16;
				}

				result.limit = this.limit;
				if ((from_bitField0_ & 32) == 32) {
					to_bitField0_ |= 32;
				}

				result.extra = this.extra;
				result.bitField0 = to_bitField0_;
				this.onBuilt();
				return result;
			}

			public DownloadFileBuilder mergeFrom(Message other) {
				if (other instanceof DownloadFile) {
					return this.mergeFrom((DownloadFile) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * token, hashValue and extra copy the raw stored Object; uid, offset and limit go
			 * through their setters, which set the matching bits.
			 */
			public DownloadFileBuilder mergeFrom(DownloadFile other) {
				if (other == DownloadFile.getDefaultInstance()) {
					return this;
				} else {
					if (other.hasUid()) {
						this.setUid(other.getUid());
					}

					if (other.hasToken()) {
						this.bitField0 |= 2;
						this.token = other.token;
						this.onChanged();
					}

					if (other.hasHashValue()) {
						this.bitField0 |= 4;
						this.hashValue = other.hashValue;
						this.onChanged();
					}

					if (other.hasOffset()) {
						this.setOffset(other.getOffset());
					}

					if (other.hasLimit()) {
						this.setLimit(other.getLimit());
					}

					if (other.hasExtra()) {
						this.bitField0 |= 32;
						this.extra = other.extra;
						this.onChanged();
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Fields parsed before a failure are merged into this builder before the exception
			 * propagates.
			 */
			public DownloadFileBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				DownloadFile parsedMessage = null;

				try {
					parsedMessage = DownloadFile.parser.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (DownloadFile) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public DownloadFileBuilder setUid(long value) {
				this.bitField0 |= 1;
				this.uid = value;
				this.onChanged();
				return this;
			}

			/**
			 * The String is kept as given; encoding happens when the built message is sized or
			 * written.
			 */
			public DownloadFileBuilder setToken(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 2;
					this.token = value;
					this.onChanged();
					return this;
				}
			}

			public DownloadFileBuilder setHashValue(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 4;
					this.hashValue = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Accepts any long, and no relation to limit is enforced here. The value goes on the
			 * wire as an unsigned varint.
			 */
			public DownloadFileBuilder setOffset(long value) {
				this.bitField0 |= 8;
				this.offset = value;
				this.onChanged();
				return this;
			}

			/**
			 * Stored as given and written as field 5 only once bit 16 is set.
			 */
			public DownloadFileBuilder setLimit(long value) {
				this.bitField0 |= 16;
				this.limit = value;
				this.onChanged();
				return this;
			}

			/**
			 * Null is rejected before bit 32 is set, so a failed call changes nothing.
			 */
			public DownloadFileBuilder setExtra(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 32;
					this.extra = value;
					this.onChanged();
					return this;
				}
			}
		}
	}

	/**
	 * Common read-side type for DownloadQueryResult and its builder.
	 */
	public interface DownloadQueryResultOrBuilder extends MessageOrBuilder {
	}

	/**
	 * Message with five optional fields: uid (field 1, bit 1), hashValue (2, bit 2), fileName (3,
	 * bit 4), fileSize (4, bit 8) and extra (5, bit 16). Each string field has both a String
	 * getter and a ByteString getter, and the class has a static parseFrom for byte arrays.
	 */
	public static final class DownloadQueryResult extends GeneratedMessage implements DownloadQueryResultOrBuilder {
		private static final long serialVersionUID = 0;
		public static Parser<DownloadQueryResult> parser = new AbstractParser() {
			public DownloadQueryResult parse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new DownloadQueryResult(input, extensionRegistry);
			}

			@Override
			public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return this.parse(input, extensionRegistry);
			}
		};
		private final UnknownFieldSet unknownFields;
		private int bitField0;
		private long uid;
		private Object hashValue;
		private Object fileName;
		private long fileSize;
		private Object extra;
		private static final DownloadQueryResult defaultInstance;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private DownloadQueryResult(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private DownloadQueryResult(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static DownloadQueryResult getDefaultInstance() {
			return defaultInstance;
		}

		public DownloadQueryResult getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Tags read here: 8 uid, 18 hashValue, 26 fileName, 32 fileSize (4 << 3 | 0) and 42 extra
		 * (5 << 3 | 2). Unmatched tags go to the unknown-field set.
		 */
		private DownloadQueryResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8: {
						this.bitField0 |= 1;
						this.uid = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 2;
						this.hashValue = bs;
						break;
					}
					case 26: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 4;
						// Kept as raw bytes; getFileName decodes them on first request.
						this.fileName = bs;
						break;
					}
					case 32: {
						this.bitField0 |= 8;
						this.fileSize = input.readUInt64();
						break;
					}
					case 42: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 16;
						this.extra = bs;
						break;
					}
					default: {
						if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							break;
						}
						done = true;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Non-protobuf I/O errors are rewrapped with this message attached as unfinished.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return downloadQueryResultFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadQueryResult.class, DownloadQueryResultBuilder.class);
		}

		public Parser<DownloadQueryResult> getParserForType() {
			return parser;
		}

		public boolean hasUid() {
			return (this.bitField0 & 1) == 1;
		}

		public long getUid() {
			return this.uid;
		}

		public boolean hasHashValue() {
			return (this.bitField0 & 2) == 2;
		}

		public String getHashValue() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.hashValue = s;
				}
				return s;
			}
		}

		public ByteString getHashValueBytes() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.hashValue = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasFileName() {
			return (this.bitField0 & 4) == 4;
		}

		/**
		 * Decodes on first call and caches the String only when the bytes are valid UTF-8.
		 * Otherwise each call decodes again, and getFileNameBytes returns the untouched bytes.
		 */
		public String getFileName() {
			Object ref = this.fileName;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.fileName = s;
				}
				return s;
			}
		}

		/**
		 * Encodes a cached String back to bytes once and keeps the ByteString for the later size
		 * and write calls.
		 */
		public ByteString getFileNameBytes() {
			Object ref = this.fileName;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.fileName = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasFileSize() {
			return (this.bitField0 & 8) == 8;
		}

		public long getFileSize() {
			return this.fileSize;
		}

		public boolean hasExtra() {
			return (this.bitField0 & 16) == 16;
		}

		/**
		 * Uses the same lazy UTF-8 decode as getFileName, applied to extra.
		 */
		public String getExtra() {
			Object ref = this.extra;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.extra = s;
				}
				return s;
			}
		}

		public ByteString getExtraBytes() {
			Object ref = this.extra;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.extra = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			this.uid = 0L;
			this.hashValue = "";
			this.fileName = "";
			this.fileSize = 0L;
			this.extra = "";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * fileName and the other strings are written through their Bytes getters, so the bytes
		 * cached during the size pass are reused.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if ((this.bitField0 & 1) == 1) {
				output.writeUInt64(1, this.uid);
			}
			if ((this.bitField0 & 2) == 2) {
				output.writeBytes(2, this.getHashValueBytes());
			}
			if ((this.bitField0 & 4) == 4) {
				output.writeBytes(3, this.getFileNameBytes());
			}
			if ((this.bitField0 & 8) == 8) {
				output.writeUInt64(4, this.fileSize);
			}
			if ((this.bitField0 & 16) == 16) {
				output.writeBytes(5, this.getExtraBytes());
			}
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * A present field costs bytes even at its default value. Example: fileName "a.txt" gives 1
		 * + 1 + 5 = 7, and fileSize 0 with bit 8 set gives 1 tag byte + 1 varint byte = 2, for a
		 * total of 9.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if ((this.bitField0 & 1) == 1) {
					size += CodedOutputStream.computeUInt64Size(1, this.uid);
				}
				if ((this.bitField0 & 2) == 2) {
					size += CodedOutputStream.computeBytesSize(2, this.getHashValueBytes());
				}
				if ((this.bitField0 & 4) == 4) {
					size += CodedOutputStream.computeBytesSize(3, this.getFileNameBytes());
				}
				if ((this.bitField0 & 8) == 8) {
					size += CodedOutputStream.computeUInt64Size(4, this.fileSize);
				}
				if ((this.bitField0 & 16) == 16) {
					size += CodedOutputStream.computeBytesSize(5, this.getExtraBytes());
				}
				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		static {
			defaultInstance = new DownloadQueryResult(true);
			defaultInstance.initFields();
		}

		/**
		 * Reads a complete byte array through the shared parser and throws
		 * InvalidProtocolBufferException on malformed input.
		 */
		public static DownloadQueryResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return parser.parseFrom(data);
		}

		public static DownloadQueryResultBuilder newBuilder() {
			return DownloadQueryResultBuilder.create();
		}

		public DownloadQueryResultBuilder newBuilderForType() {
			return newBuilder();
		}

		public static DownloadQueryResultBuilder newBuilder(DownloadQueryResult prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public DownloadQueryResultBuilder toBuilder() {
			return newBuilder(this);
		}

		protected DownloadQueryResultBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
			return new DownloadQueryResultBuilder(parent);
		}

		protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return this.newBuilder(parent);
		}

		/**
		 * Builder with all defaults set at declaration. Only uid and fileSize have setters; the
		 * string fields arrive by merging.
		 */
		public static final class DownloadQueryResultBuilder extends GeneratedMessage.Builder<DownloadQueryResultBuilder> implements DownloadQueryResultOrBuilder {
			private int bitField0;
			private long uid;
			private Object hashValue = "";
			private Object fileName = "";
			private long fileSize;
			private Object extra = "";

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return downloadQueryResultFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadQueryResult.class, DownloadQueryResultBuilder.class);
			}

			private DownloadQueryResultBuilder() {
				this.maybeForceBuilderInitialization();
			}

			private DownloadQueryResultBuilder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				this.maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (DownloadQueryResult.alwaysUseFieldBuilders) {
					;
				}

			}

			private static DownloadQueryResultBuilder create() {
				return new DownloadQueryResultBuilder();
			}

			/**
			 * Each value returns to its default and its bit is cleared with the complement mask,
			 * -2 through -17.
			 */
			public DownloadQueryResultBuilder clear() {
				super.clear();
				this.uid = 0L;
				this.bitField0 &= -2;
				this.hashValue = "";
				this.bitField0 &= -3;
				this.fileName = "";
				this.bitField0 &= -5;
				this.fileSize = 0L;
				this.bitField0 &= -9;
				this.extra = "";
				this.bitField0 &= -17;
				return this;
			}

			public DownloadQueryResultBuilder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return downloadQueryResultDescriptor;
			}

			public DownloadQueryResult getDefaultInstanceForType() {
				return DownloadQueryResult.getDefaultInstance();
			}

			public DownloadQueryResult build() {
				DownloadQueryResult result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			/**
			 * Copies all five values and maps bits 1, 2, 4, 8 and 16 straight across.
			 */
			public DownloadQueryResult buildPartial() {
				DownloadQueryResult result = new DownloadQueryResult(this);
				int from_bitField0_ = this.bitField0;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 1) == 1) {
					to_bitField0_ |= 1;
				}

				result.uid = this.uid;
				if ((from_bitField0_ & 2) == 2) {
					to_bitField0_ |= 2;
				}

				result.hashValue = this.hashValue;
				if ((from_bitField0_ & 4) == 4) {
					to_bitField0_ |= 4;
				}

				result.fileName = this.fileName;
				if ((from_bitField0_ & 8) == 8) {
					to_bitField0_ |= 8;
				}

				result.fileSize = this.fileSize;
				if ((from_bitField0_ & 16) == 16) {
					to_bitField0_ |= 16;
				}

				result.extra = this.extra;
				result.bitField0 = to_bitField0_;
				this.onBuilt();
				return result;
			}

			public DownloadQueryResultBuilder mergeFrom(Message other) {
				if (other instanceof DownloadQueryResult) {
					return this.mergeFrom((DownloadQueryResult) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * hashValue, fileName and extra keep the other message's stored form; uid and fileSize
			 * pass through their setters.
			 */
			public DownloadQueryResultBuilder mergeFrom(DownloadQueryResult other) {
				if (other == DownloadQueryResult.getDefaultInstance()) {
					return this;
				} else {
					if (other.hasUid()) {
						this.setUid(other.getUid());
					}

					if (other.hasHashValue()) {
						this.bitField0 |= 2;
						this.hashValue = other.hashValue;
						this.onChanged();
					}

					if (other.hasFileName()) {
						this.bitField0 |= 4;
						this.fileName = other.fileName;
						this.onChanged();
					}

					if (other.hasFileSize()) {
						this.setFileSize(other.getFileSize());
					}

					if (other.hasExtra()) {
						this.bitField0 |= 16;
						this.extra = other.extra;
						this.onChanged();
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * If parsing fails, the partial message is still merged before the exception is
			 * rethrown.
			 */
			public DownloadQueryResultBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				DownloadQueryResult parsedMessage = null;

				try {
					parsedMessage = DownloadQueryResult.parser.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (DownloadQueryResult) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public DownloadQueryResultBuilder setUid(long value) {
				this.bitField0 |= 1;
				this.uid = value;
				this.onChanged();
				return this;
			}

			/**
			 * Any long is accepted and sets bit 8; a negative value is written as a 10-byte
			 * unsigned varint.
			 */
			public DownloadQueryResultBuilder setFileSize(long value) {
				this.bitField0 |= 8;
				this.fileSize = value;
				this.onChanged();
				return this;
			}
		}
	}

	/**
	 * Common read-side type for DownloadQuery and its builder.
	 */
	public interface DownloadQueryOrBuilder extends MessageOrBuilder {
	}

	/**
	 * Message with four optional fields: uid (field 1, bit 1), token (2, bit 2), hashValue (3, bit
	 * 4) and extra (4, bit 8). Its string fields are read through ByteString getters only.
	 */
	public static final class DownloadQuery extends GeneratedMessage implements DownloadQueryOrBuilder {
		private static final long serialVersionUID = 0;
		public static Parser<DownloadQuery> parser = new AbstractParser() {
			public DownloadQuery parse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new DownloadQuery(input, extensionRegistry);
			}

			@Override
			public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return this.parse(input, extensionRegistry);
			}
		};
		private final UnknownFieldSet unknownFields;
		private int bitField0;
		private long uid;
		private Object token;
		private Object hashValue;
		private Object extra;
		private static final DownloadQuery defaultInstance;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private DownloadQuery(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private DownloadQuery(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static DownloadQuery getDefaultInstance() {
			return defaultInstance;
		}

		public DownloadQuery getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Tags read here: 8 uid, 18 token, 26 hashValue and 34 extra (4 << 3 | 2); everything else
		 * is kept as unknown.
		 */
		private DownloadQuery(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8: {
						this.bitField0 |= 1;
						this.uid = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 2;
						this.token = bs;
						break;
					}
					case 26: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 4;
						this.hashValue = bs;
						break;
					}
					case 34: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 8;
						this.extra = bs;
						break;
					}
					default: {
						if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							break;
						}
						done = true;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return downloadQueryFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadQuery.class, DownloadQueryBuilder.class);
		}

		public Parser<DownloadQuery> getParserForType() {
			return parser;
		}

		public boolean hasUid() {
			return (this.bitField0 & 1) == 1;
		}

		public long getUid() {
			return this.uid;
		}

		public boolean hasToken() {
			return (this.bitField0 & 2) == 2;
		}

		/**
		 * Returns the cached bytes, encoding and caching a String from the builder on first use.
		 */
		public ByteString getTokenBytes() {
			Object ref = this.token;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.token = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasHashValue() {
			return (this.bitField0 & 4) == 4;
		}

		public ByteString getHashValueBytes() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.hashValue = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasExtra() {
			return (this.bitField0 & 8) == 8;
		}

		public ByteString getExtraBytes() {
			Object ref = this.extra;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.extra = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			this.uid = 0L;
			this.token = "";
			this.hashValue = "";
			this.extra = "";
		}

		/**
		 * The memo goes from -1 to 1 and no code here stores 0, so the result is true.
		 */
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * Writes uid as field 1, then token, hashValue and extra as length-delimited fields 2 to
		 * 4, each only if its bit is set.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if ((this.bitField0 & 1) == 1) {
				output.writeUInt64(1, this.uid);
			}
			if ((this.bitField0 & 2) == 2) {
				output.writeBytes(2, this.getTokenBytes());
			}
			if ((this.bitField0 & 4) == 4) {
				output.writeBytes(3, this.getHashValueBytes());
			}
			if ((this.bitField0 & 8) == 8) {
				output.writeBytes(4, this.getExtraBytes());
			}
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Example: token "t1" alone gives computeBytesSize(2, 2 bytes) = 1 tag + 1 length + 2 = 4,
		 * so the cached size is 4.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if ((this.bitField0 & 1) == 1) {
					size += CodedOutputStream.computeUInt64Size(1, this.uid);
				}
				if ((this.bitField0 & 2) == 2) {
					size += CodedOutputStream.computeBytesSize(2, this.getTokenBytes());
				}
				if ((this.bitField0 & 4) == 4) {
					size += CodedOutputStream.computeBytesSize(3, this.getHashValueBytes());
				}
				if ((this.bitField0 & 8) == 8) {
					size += CodedOutputStream.computeBytesSize(4, this.getExtraBytes());
				}
				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		static {
			// Default instance, with fields set by initFields and the mask left at 0.
			defaultInstance = new DownloadQuery(true);
			defaultInstance.initFields();
		}

		public static DownloadQueryBuilder newBuilder() {
			return DownloadQueryBuilder.create();
		}

		public DownloadQueryBuilder newBuilderForType() {
			return newBuilder();
		}

		public static DownloadQueryBuilder newBuilder(DownloadQuery prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public DownloadQueryBuilder toBuilder() {
			return newBuilder(this);
		}

		protected DownloadQueryBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
			return new DownloadQueryBuilder(parent);
		}

		protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return this.newBuilder(parent);
		}

		/**
		 * Builder with setters for all four fields; the String setters reject null.
		 */
		public static final class DownloadQueryBuilder extends GeneratedMessage.Builder<DownloadQueryBuilder> implements DownloadQueryOrBuilder {
			private int bitField0;
			private long uid;
			private Object token = "";
			private Object hashValue = "";
			private Object extra = "";

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return downloadQueryFieldAccessorTable.ensureFieldAccessorsInitialized(DownloadQuery.class, DownloadQueryBuilder.class);
			}

			private DownloadQueryBuilder() {
				this.maybeForceBuilderInitialization();
			}

			private DownloadQueryBuilder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				this.maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (DownloadQuery.alwaysUseFieldBuilders) {
					;
				}

			}

			private static DownloadQueryBuilder create() {
				return new DownloadQueryBuilder();
			}

			/**
			 * Only four bits are used, so the last mask is -9, which clears bit 8 for extra.
			 */
			public DownloadQueryBuilder clear() {
				super.clear();
				this.uid = 0L;
				this.bitField0 &= -2;
				this.token = "";
				this.bitField0 &= -3;
				this.hashValue = "";
				this.bitField0 &= -5;
				this.extra = "";
				this.bitField0 &= -9;
				return this;
			}

			public DownloadQueryBuilder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return downloadQueryDescriptor;
			}

			public DownloadQuery getDefaultInstanceForType() {
				return DownloadQuery.getDefaultInstance();
			}

			public DownloadQuery build() {
				DownloadQuery result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			/**
			 * Copies all four values and carries bits 1, 2, 4 and 8 over to the message.
			 */
			public DownloadQuery buildPartial() {
				DownloadQuery result = new DownloadQuery(this);
				int from_bitField0_ = this.bitField0;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 1) == 1) {
					to_bitField0_ |= 1;
				}

				result.uid = this.uid;
				if ((from_bitField0_ & 2) == 2) {
					to_bitField0_ |= 2;
				}

				result.token = this.token;
				if ((from_bitField0_ & 4) == 4) {
					to_bitField0_ |= 4;
				}

				result.hashValue = this.hashValue;
				if ((from_bitField0_ & 8) == 8) {
					to_bitField0_ |= 8;
				}

				result.extra = this.extra;
				result.bitField0 = to_bitField0_;
				this.onBuilt();
				return result;
			}

			public DownloadQueryBuilder mergeFrom(Message other) {
				if (other instanceof DownloadQuery) {
					return this.mergeFrom((DownloadQuery) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * The string fields are copied in their stored form without re-encoding; uid goes
			 * through setUid.
			 */
			public DownloadQueryBuilder mergeFrom(DownloadQuery other) {
				if (other == DownloadQuery.getDefaultInstance()) {
					return this;
				} else {
					if (other.hasUid()) {
						this.setUid(other.getUid());
					}

					if (other.hasToken()) {
						this.bitField0 |= 2;
						this.token = other.token;
						this.onChanged();
					}

					if (other.hasHashValue()) {
						this.bitField0 |= 4;
						this.hashValue = other.hashValue;
						this.onChanged();
					}

					if (other.hasExtra()) {
						this.bitField0 |= 8;
						this.extra = other.extra;
						this.onChanged();
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Any partial message attached to the exception is merged before the exception
			 * propagates.
			 */
			public DownloadQueryBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				DownloadQuery parsedMessage = null;

				try {
					parsedMessage = DownloadQuery.parser.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (DownloadQuery) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public DownloadQueryBuilder setUid(long value) {
				this.bitField0 |= 1;
				this.uid = value;
				this.onChanged();
				return this;
			}

			/**
			 * Stores the String unencoded and sets bit 2.
			 */
			public DownloadQueryBuilder setToken(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 2;
					this.token = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Null is rejected before bit 4 is set.
			 */
			public DownloadQueryBuilder setHashValue(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 4;
					this.hashValue = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Sets bit 8; the text is encoded to UTF-8 only when the built message is written.
			 */
			public DownloadQueryBuilder setExtra(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 8;
					this.extra = value;
					this.onChanged();
					return this;
				}
			}
		}
	}

	/**
	 * Common read-side type for UploadFileResult and its builder.
	 */
	public interface UploadFileResultOrBuilder extends MessageOrBuilder {
	}

	/**
	 * Message with four optional fields: uid (field 1, bit 1), hashValue (2, bit 2), uploaded (3,
	 * bit 4) and extra (4, bit 8). It has the same field layout as UploadQueryResult, but it uses
	 * its own descriptor.
	 */
	public static final class UploadFileResult extends GeneratedMessage implements UploadFileResultOrBuilder {
		private static final long serialVersionUID = 0;
		public static Parser<UploadFileResult> parser = new AbstractParser() {
			public UploadFileResult parse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new UploadFileResult(input, extensionRegistry);
			}

			@Override
			public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return this.parse(input, extensionRegistry);
			}
		};
		private final UnknownFieldSet unknownFields;
		private int bitField0;
		private long uid;
		private Object hashValue;
		private long uploaded;
		private Object extra;
		private static final UploadFileResult defaultInstance;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private UploadFileResult(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private UploadFileResult(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static UploadFileResult getDefaultInstance() {
			return defaultInstance;
		}

		public UploadFileResult getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Tags read here: 8 uid, 18 hashValue, 24 uploaded (3 << 3 | 0) and 34 extra (4 << 3 | 2).
		 */
		private UploadFileResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8: {
						this.bitField0 |= 1;
						this.uid = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 2;
						this.hashValue = bs;
						break;
					}
					case 24: {
						this.bitField0 |= 4;
						// The unsigned varint lands in a signed long, so values above
						// Long.MAX_VALUE read back as negative.
						this.uploaded = input.readUInt64();
						break;
					}
					case 34: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 8;
						this.extra = bs;
						break;
					}
					default: {
						if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							break;
						}
						done = true;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return uploadFileResultFieldAccessorTable.ensureFieldAccessorsInitialized(UploadFileResult.class, UploadFileResultBuilder.class);
		}

		public Parser<UploadFileResult> getParserForType() {
			return parser;
		}

		public boolean hasUid() {
			return (this.bitField0 & 1) == 1;
		}

		public long getUid() {
			return this.uid;
		}

		public boolean hasHashValue() {
			return (this.bitField0 & 2) == 2;
		}

		/**
		 * The stored bytes are decoded once and replaced by the String only when they are valid
		 * UTF-8.
		 */
		public String getHashValue() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.hashValue = s;
				}
				return s;
			}
		}

		public ByteString getHashValueBytes() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.hashValue = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasUploaded() {
			return (this.bitField0 & 4) == 4;
		}

		public long getUploaded() {
			return this.uploaded;
		}

		public boolean hasExtra() {
			return (this.bitField0 & 8) == 8;
		}

		/**
		 * Same rule as getHashValue: invalid UTF-8 keeps the bytes, so the next call decodes
		 * again.
		 */
		public String getExtra() {
			Object ref = this.extra;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.extra = s;
				}

				return s;
			}
		}

		public ByteString getExtraBytes() {
			Object ref = this.extra;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.extra = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			this.uid = 0L;
			this.hashValue = "";
			this.uploaded = 0L;
			this.extra = "";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * getSerializedSize runs first, and as a side effect it converts String fields to their
		 * cached bytes.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if ((this.bitField0 & 1) == 1) {
				output.writeUInt64(1, this.uid);
			}
			if ((this.bitField0 & 2) == 2) {
				output.writeBytes(2, this.getHashValueBytes());
			}
			if ((this.bitField0 & 4) == 4) {
				output.writeUInt64(3, this.uploaded);
			}
			if ((this.bitField0 & 8) == 8) {
				output.writeBytes(4, this.getExtraBytes());
			}
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Example: uploaded 65536 needs 17 bits, so its varint takes 3 bytes; with the tag byte,
		 * field 3 costs 4 bytes.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if ((this.bitField0 & 1) == 1) {
					size += CodedOutputStream.computeUInt64Size(1, this.uid);
				}
				if ((this.bitField0 & 2) == 2) {
					size += CodedOutputStream.computeBytesSize(2, this.getHashValueBytes());
				}
				if ((this.bitField0 & 4) == 4) {
					size += CodedOutputStream.computeUInt64Size(3, this.uploaded);
				}
				if ((this.bitField0 & 8) == 8) {
					size += CodedOutputStream.computeBytesSize(4, this.getExtraBytes());
				}
				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		static {
			defaultInstance = new UploadFileResult(true);
			defaultInstance.initFields();
		}

		/**
		 * Reads a whole byte array; malformed data throws InvalidProtocolBufferException.
		 */
		public static UploadFileResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return parser.parseFrom(data);
		}

		public static UploadFileResultBuilder newBuilder() {
			return UploadFileResultBuilder.create();
		}

		public UploadFileResultBuilder newBuilderForType() {
			return newBuilder();
		}

		public static UploadFileResultBuilder newBuilder(UploadFileResult prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public UploadFileResultBuilder toBuilder() {
			return newBuilder(this);
		}

		protected UploadFileResultBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
			return new UploadFileResultBuilder(parent);
		}

		protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return this.newBuilder(parent);
		}

		/**
		 * Builder with setters for uid and uploaded; hashValue and extra are filled only by
		 * mergeFrom.
		 */
		public static final class UploadFileResultBuilder extends GeneratedMessage.Builder<UploadFileResultBuilder> implements UploadFileResultOrBuilder {
			private int bitField0;
			private long uid;
			private Object hashValue = "";
			private long uploaded;
			private Object extra = "";

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return uploadFileResultFieldAccessorTable.ensureFieldAccessorsInitialized(UploadFileResult.class, UploadFileResultBuilder.class);
			}

			private UploadFileResultBuilder() {
				this.maybeForceBuilderInitialization();
			}

			private UploadFileResultBuilder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				this.maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (UploadFileResult.alwaysUseFieldBuilders) {
					;
				}

			}

			private static UploadFileResultBuilder create() {
				return new UploadFileResultBuilder();
			}

			/**
			 * Clears all four bits with masks -2, -3, -5 and -9 and restores the defaults.
			 */
			public UploadFileResultBuilder clear() {
				super.clear();
				this.uid = 0L;
				this.bitField0 &= -2;
				this.hashValue = "";
				this.bitField0 &= -3;
				this.uploaded = 0L;
				this.bitField0 &= -5;
				this.extra = "";
				this.bitField0 &= -9;
				return this;
			}

			public UploadFileResultBuilder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return uploadFileResultDescriptor;
			}

			public UploadFileResult getDefaultInstanceForType() {
				return UploadFileResult.getDefaultInstance();
			}

			public UploadFileResult build() {
				UploadFileResult result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			/**
			 * Copies every value and carries bits 1, 2, 4 and 8 into the message's mask.
			 */
			public UploadFileResult buildPartial() {
				UploadFileResult result = new UploadFileResult(this);
				int from_bitField0_ = this.bitField0;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 1) == 1) {
					to_bitField0_ |= 1;
				}

				result.uid = this.uid;
				if ((from_bitField0_ & 2) == 2) {
					to_bitField0_ |= 2;
				}

				result.hashValue = this.hashValue;
				if ((from_bitField0_ & 4) == 4) {
					to_bitField0_ |= 4;
				}

				result.uploaded = this.uploaded;
				if ((from_bitField0_ & 8) == 8) {
					to_bitField0_ |= 8;
				}

				result.extra = this.extra;
				result.bitField0 = to_bitField0_;
				this.onBuilt();
				return result;
			}

			public UploadFileResultBuilder mergeFrom(Message other) {
				if (other instanceof UploadFileResult) {
					return this.mergeFrom((UploadFileResult) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Fields absent from other leave this builder's values and bits as they are.
			 */
			public UploadFileResultBuilder mergeFrom(UploadFileResult other) {
				if (other == UploadFileResult.getDefaultInstance()) {
					return this;
				} else {
					if (other.hasUid()) {
						this.setUid(other.getUid());
					}

					if (other.hasHashValue()) {
						this.bitField0 |= 2;
						this.hashValue = other.hashValue;
						this.onChanged();
					}

					if (other.hasUploaded()) {
						this.setUploaded(other.getUploaded());
					}

					if (other.hasExtra()) {
						this.bitField0 |= 8;
						this.extra = other.extra;
						this.onChanged();
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * If parsing fails, the fields read so far are merged before the exception is
			 * rethrown.
			 */
			public UploadFileResultBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				UploadFileResult parsedMessage = null;

				try {
					parsedMessage = UploadFileResult.parser.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (UploadFileResult) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public UploadFileResultBuilder setUid(long value) {
				this.bitField0 |= 1;
				this.uid = value;
				this.onChanged();
				return this;
			}

			/**
			 * Sets bit 4, so uploaded is written even when the value is 0.
			 */
			public UploadFileResultBuilder setUploaded(long value) {
				this.bitField0 |= 4;
				this.uploaded = value;
				this.onChanged();
				return this;
			}
		}
	}

	/**
	 * Common read-side type for UploadFile and its builder.
	 */
	public interface UploadFileOrBuilder extends MessageOrBuilder {
	}

	/**
	 * Message with six optional fields: uid (field 1, bit 1), token (2, bit 2), hashValue (3, bit
	 * 4), contentLength (4, bit 8), content bytes (5, bit 16) and extra (6, bit 32). contentLength
	 * and content are set and stored separately, and nothing here compares them.
	 */
	public static final class UploadFile extends GeneratedMessage implements UploadFileOrBuilder {
		private static final long serialVersionUID = 0;
		public static Parser<UploadFile> parser = new AbstractParser() {
			public UploadFile parse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new UploadFile(input, extensionRegistry);
			}

			@Override
			public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return this.parse(input, extensionRegistry);
			}
		};
		private final UnknownFieldSet unknownFields;
		private int bitField0;
		private long uid;
		private Object token;
		private Object hashValue;
		private long contentLength;
		private ByteString content;
		private Object extra;
		private static final UploadFile defaultInstance;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private UploadFile(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private UploadFile(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static UploadFile getDefaultInstance() {
			return defaultInstance;
		}

		public UploadFile getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Tags read here: 8 uid, 18 token, 26 hashValue, 32 contentLength, 42 content (5 << 3 | 2)
		 * and 50 extra (6 << 3 | 2).
		 */
		private UploadFile(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8: {
						this.bitField0 |= 1;
						this.uid = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 2;
						this.token = bs;
						break;
					}
					case 26: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 4;
						this.hashValue = bs;
						break;
					}
					case 32: {
						this.bitField0 |= 8;
						this.contentLength = input.readUInt64();
						break;
					}
					case 42: {
						this.bitField0 |= 16;
						// The whole chunk is read into one ByteString, so the message holds the
						// full content in memory.
						this.content = input.readBytes();
						break;
					}
					case 50: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 32;
						this.extra = bs;
						break;
					}
					default: {
						if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							break;
						}
						done = true;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return uploadFileFieldAccessorTable.ensureFieldAccessorsInitialized(UploadFile.class, UploadFileBuilder.class);
		}

		public Parser<UploadFile> getParserForType() {
			return parser;
		}

		public boolean hasUid() {
			return (this.bitField0 & 1) == 1;
		}

		public long getUid() {
			return this.uid;
		}

		public boolean hasToken() {
			return (this.bitField0 & 2) == 2;
		}

		/**
		 * Only the byte form of token is exposed; a builder-set String is encoded once and cached.
		 */
		public ByteString getTokenBytes() {
			Object ref = this.token;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.token = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasHashValue() {
			return (this.bitField0 & 4) == 4;
		}

		public ByteString getHashValueBytes() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.hashValue = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasContentLength() {
			return (this.bitField0 & 8) == 8;
		}

		public long getContentLength() {
			return this.contentLength;
		}

		public boolean hasContent() {
			return (this.bitField0 & 16) == 16;
		}

		/**
		 * Returns ByteString.EMPTY when no content was parsed or set.
		 */
		public ByteString getContent() {
			return this.content;
		}

		public boolean hasExtra() {
			return (this.bitField0 & 32) == 32;
		}

		public ByteString getExtraBytes() {
			Object ref = this.extra;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.extra = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			this.uid = 0L;
			this.token = "";
			this.hashValue = "";
			this.contentLength = 0L;
			this.content = ByteString.EMPTY;
			this.extra = "";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * Content is written as raw bytes; the three string fields go through their Bytes getters.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if ((this.bitField0 & 1) == 1) {
				output.writeUInt64(1, this.uid);
			}
			if ((this.bitField0 & 2) == 2) {
				output.writeBytes(2, this.getTokenBytes());
			}
			if ((this.bitField0 & 4) == 4) {
				output.writeBytes(3, this.getHashValueBytes());
			}
			if ((this.bitField0 & 8) == 8) {
				output.writeUInt64(4, this.contentLength);
			}
			if ((this.bitField0 & 16) == 16) {
				output.writeBytes(5, this.content);
			}
			if ((this.bitField0 & 32) == 32) {
				output.writeBytes(6, this.getExtraBytes());
			}
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Example: 1024 content bytes cost 1 tag byte + 2 length bytes + 1024 = 1027. A
		 * contentLength of 1024 adds 1 + 2 = 3, giving 1030 with nothing else set.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if ((this.bitField0 & 1) == 1) {
					size += CodedOutputStream.computeUInt64Size(1, this.uid);
				}
				if ((this.bitField0 & 2) == 2) {
					size += CodedOutputStream.computeBytesSize(2, this.getTokenBytes());
				}
				if ((this.bitField0 & 4) == 4) {
					size += CodedOutputStream.computeBytesSize(3, this.getHashValueBytes());
				}
				if ((this.bitField0 & 8) == 8) {
					size += CodedOutputStream.computeUInt64Size(4, this.contentLength);
				}
				if ((this.bitField0 & 16) == 16) {
					size += CodedOutputStream.computeBytesSize(5, this.content);
				}
				if ((this.bitField0 & 32) == 32) {
					size += CodedOutputStream.computeBytesSize(6, this.getExtraBytes());
				}
				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		static {
			defaultInstance = new UploadFile(true);
			defaultInstance.initFields();
		}

		public static UploadFileBuilder newBuilder() {
			return UploadFileBuilder.create();
		}

		public UploadFileBuilder newBuilderForType() {
			return newBuilder();
		}

		public static UploadFileBuilder newBuilder(UploadFile prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public UploadFileBuilder toBuilder() {
			return newBuilder(this);
		}

		protected UploadFileBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
			return new UploadFileBuilder(parent);
		}

		protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return this.newBuilder(parent);
		}

		/**
		 * Builder with setters for all six fields; setContent and the String setters reject null.
		 */
		public static final class UploadFileBuilder extends GeneratedMessage.Builder<UploadFileBuilder> implements UploadFileOrBuilder {
			private int bitField0;
			private long uid;
			private Object token = "";
			private Object hashValue = "";
			private long contentLength;
			private ByteString content;
			private Object extra;

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return uploadFileFieldAccessorTable.ensureFieldAccessorsInitialized(UploadFile.class, UploadFileBuilder.class);
			}

			/**
			 * content and extra get their defaults here, while token and hashValue are set at
			 * declaration.
			 */
			private UploadFileBuilder() {
				this.content = ByteString.EMPTY;
				this.extra = "";
				this.maybeForceBuilderInitialization();
			}

			private UploadFileBuilder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				this.content = ByteString.EMPTY;
				this.extra = "";
				this.maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (UploadFile.alwaysUseFieldBuilders) {
					;
				}

			}

			private static UploadFileBuilder create() {
				return new UploadFileBuilder();
			}

			/**
			 * Six masks, -2 through -33, clear bits 1 to 32 while each field returns to its
			 * default.
			 */
			public UploadFileBuilder clear() {
				super.clear();
				this.uid = 0L;
				this.bitField0 &= -2;
				this.token = "";
				this.bitField0 &= -3;
				this.hashValue = "";
				this.bitField0 &= -5;
				this.contentLength = 0L;
				this.bitField0 &= -9;
				this.content = ByteString.EMPTY;
				this.bitField0 &= -17;
				this.extra = "";
				this.bitField0 &= -33;
				return this;
			}

			public UploadFileBuilder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return uploadFileDescriptor;
			}

			public UploadFile getDefaultInstanceForType() {
				return UploadFile.getDefaultInstance();
			}

			public UploadFile build() {
				UploadFile result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			/**
			 * The content ByteString is shared by reference with the built message; ByteString is
			 * immutable, so later builder changes cannot alter it.
			 */
			public UploadFile buildPartial() {
				UploadFile result = new UploadFile(this);
				int from_bitField0_ = this.bitField0;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 1) == 1) {
					to_bitField0_ |= 1;
				}

				result.uid = this.uid;
				if ((from_bitField0_ & 2) == 2) {
					to_bitField0_ |= 2;
				}

				result.token = this.token;
				if ((from_bitField0_ & 4) == 4) {
					to_bitField0_ |= 4;
				}

				result.hashValue = this.hashValue;
				if ((from_bitField0_ & 8) == 8) {
					to_bitField0_ |= 8;
				}

				result.contentLength = this.contentLength;
				if ((from_bitField0_ & 16) == 16) {
					to_bitField0_ |= 16;
				}

				result.content = this.content;
				if ((from_bitField0_ & 32) == 32) {
					to_bitField0_ |= 32;
				}

				result.extra = this.extra;
				result.bitField0 = to_bitField0_;
				this.onBuilt();
				return result;
			}

			public UploadFileBuilder mergeFrom(Message other) {
				if (other instanceof UploadFile) {
					return this.mergeFrom((UploadFile) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Content is copied through setContent, whose null check cannot fire here, because
			 * initFields gives every message non-null content.
			 */
			public UploadFileBuilder mergeFrom(UploadFile other) {
				if (other == UploadFile.getDefaultInstance()) {
					return this;
				} else {
					if (other.hasUid()) {
						this.setUid(other.getUid());
					}

					if (other.hasToken()) {
						this.bitField0 |= 2;
						this.token = other.token;
						this.onChanged();
					}

					if (other.hasHashValue()) {
						this.bitField0 |= 4;
						this.hashValue = other.hashValue;
						this.onChanged();
					}

					if (other.hasContentLength()) {
						this.setContentLength(other.getContentLength());
					}

					if (other.hasContent()) {
						this.setContent(other.getContent());
					}

					if (other.hasExtra()) {
						this.bitField0 |= 32;
						this.extra = other.extra;
						this.onChanged();
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Fields parsed before a failure are merged before the exception propagates.
			 */
			public UploadFileBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				UploadFile parsedMessage = null;

				try {
					parsedMessage = UploadFile.parser.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (UploadFile) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public UploadFileBuilder setUid(long value) {
				this.bitField0 |= 1;
				this.uid = value;
				this.onChanged();
				return this;
			}

			public UploadFileBuilder setToken(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 2;
					this.token = value;
					this.onChanged();
					return this;
				}
			}

			public UploadFileBuilder setHashValue(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 4;
					this.hashValue = value;
					this.onChanged();
					return this;
				}
			}

			public UploadFileBuilder setContentLength(long value) {
				this.bitField0 |= 8;
				this.contentLength = value;
				this.onChanged();
				return this;
			}

			/**
			 * Rejects null before bit 16 is touched; an empty ByteString is accepted and still
			 * marks the field present.
			 */
			public UploadFileBuilder setContent(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 16;
					this.content = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Null is rejected first; otherwise bit 32 is set and the String is kept unencoded.
			 */
			public UploadFileBuilder setExtra(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 32;
					this.extra = value;
					this.onChanged();
					return this;
				}
			}
		}
	}

	/**
	 * Common read-side type for UploadQueryResult and its builder.
	 */
	public interface UploadQueryResultOrBuilder extends MessageOrBuilder {
	}

	/**
	 * Message with four optional fields: uid (field 1, bit 1), hashValue (2, bit 2), uploaded (3,
	 * bit 4) and extra (4, bit 8). The class has a static parseFrom for byte arrays.
	 */
	public static final class UploadQueryResult extends GeneratedMessage implements UploadQueryResultOrBuilder {
		private static final long serialVersionUID = 0;
		public static Parser<UploadQueryResult> parser = new AbstractParser() {
			public UploadQueryResult parse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new UploadQueryResult(input, extensionRegistry);
			}

			@Override
			public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return this.parse(input, extensionRegistry);
			}
		};
		private final UnknownFieldSet unknownFields;
		private int bitField0;
		private long uid;
		private Object hashValue;
		private long uploaded;
		private Object extra;
		private static final UploadQueryResult defaultInstance;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private UploadQueryResult(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private UploadQueryResult(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static UploadQueryResult getDefaultInstance() {
			return defaultInstance;
		}

		public UploadQueryResult getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Tags read here: 8 uid, 18 hashValue, 24 uploaded and 34 extra. Anything else goes to the
		 * unknown-field set, or stops the loop on an end-group tag.
		 */
		private UploadQueryResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8: {
						this.bitField0 |= 1;
						this.uid = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 2;
						this.hashValue = bs;
						break;
					}
					case 24: {
						this.bitField0 |= 4;
						this.uploaded = input.readUInt64();
						break;
					}
					case 34: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 8;
						this.extra = bs;
						break;
					}
					default: {
						if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							break;
						}
						done = true;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return uploadQueryResultFieldAccessorTable.ensureFieldAccessorsInitialized(UploadQueryResult.class, UploadQueryResultBuilder.class);
		}

		public Parser<UploadQueryResult> getParserForType() {
			return parser;
		}

		public boolean hasUid() {
			return (this.bitField0 & 1) == 1;
		}

		public long getUid() {
			return this.uid;
		}

		public boolean hasHashValue() {
			return (this.bitField0 & 2) == 2;
		}

		/**
		 * Decodes hashValue lazily and caches the String only for valid UTF-8.
		 */
		public String getHashValue() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.hashValue = s;
				}
				return s;
			}
		}

		public ByteString getHashValueBytes() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.hashValue = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasUploaded() {
			return (this.bitField0 & 4) == 4;
		}

		public long getUploaded() {
			return this.uploaded;
		}

		public boolean hasExtra() {
			return (this.bitField0 & 8) == 8;
		}

		/**
		 * Follows the same lazy decode as getHashValue; extra defaults to "" when absent.
		 */
		public String getExtra() {
			Object ref = this.extra;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					this.extra = s;
				}
				return s;
			}
		}

		public ByteString getExtraBytes() {
			Object ref = this.extra;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.extra = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			this.uid = 0L;
			this.hashValue = "";
			this.uploaded = 0L;
			this.extra = "";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if ((this.bitField0 & 1) == 1) {
				output.writeUInt64(1, this.uid);
			}
			if ((this.bitField0 & 2) == 2) {
				output.writeBytes(2, this.getHashValueBytes());
			}
			if ((this.bitField0 & 4) == 4) {
				output.writeUInt64(3, this.uploaded);
			}
			if ((this.bitField0 & 8) == 8) {
				output.writeBytes(4, this.getExtraBytes());
			}
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * The size is computed once and cached. Example: uid 1 and uploaded 0, both set, give 2 +
		 * 2 = 4 bytes.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if ((this.bitField0 & 1) == 1) {
					size += CodedOutputStream.computeUInt64Size(1, this.uid);
				}
				if ((this.bitField0 & 2) == 2) {
					size += CodedOutputStream.computeBytesSize(2, this.getHashValueBytes());
				}
				if ((this.bitField0 & 4) == 4) {
					size += CodedOutputStream.computeUInt64Size(3, this.uploaded);
				}
				if ((this.bitField0 & 8) == 8) {
					size += CodedOutputStream.computeBytesSize(4, this.getExtraBytes());
				}
				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		static {
			defaultInstance = new UploadQueryResult(true);
			defaultInstance.initFields();
		}

		/**
		 * Parses a complete byte array with the shared parser.
		 */
		public static UploadQueryResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return parser.parseFrom(data);
		}

		public static UploadQueryResultBuilder newBuilder() {
			return UploadQueryResultBuilder.create();
		}

		public UploadQueryResultBuilder newBuilderForType() {
			return newBuilder();
		}

		public static UploadQueryResultBuilder newBuilder(UploadQueryResult prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public UploadQueryResultBuilder toBuilder() {
			return newBuilder(this);
		}

		protected UploadQueryResultBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
			return new UploadQueryResultBuilder(parent);
		}

		protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return this.newBuilder(parent);
		}

		/**
		 * Builder with setters for uid and uploaded only; all four fields have their defaults at
		 * declaration.
		 */
		public static final class UploadQueryResultBuilder extends GeneratedMessage.Builder<UploadQueryResultBuilder> implements UploadQueryResultOrBuilder {
			private int bitField0;
			private long uid;
			private Object hashValue = "";
			private long uploaded;
			private Object extra = "";

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return uploadQueryResultFieldAccessorTable.ensureFieldAccessorsInitialized(UploadQueryResult.class, UploadQueryResultBuilder.class);
			}

			private UploadQueryResultBuilder() {
				this.maybeForceBuilderInitialization();
			}

			private UploadQueryResultBuilder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				this.maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (UploadQueryResult.alwaysUseFieldBuilders) {
					;
				}

			}

			private static UploadQueryResultBuilder create() {
				return new UploadQueryResultBuilder();
			}

			public UploadQueryResultBuilder clear() {
				super.clear();
				this.uid = 0L;
				this.bitField0 &= -2;
				this.hashValue = "";
				this.bitField0 &= -3;
				this.uploaded = 0L;
				this.bitField0 &= -5;
				this.extra = "";
				this.bitField0 &= -9;
				return this;
			}

			public UploadQueryResultBuilder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return uploadQueryResultDescriptor;
			}

			public UploadQueryResult getDefaultInstanceForType() {
				return UploadQueryResult.getDefaultInstance();
			}

			public UploadQueryResult build() {
				UploadQueryResult result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			public UploadQueryResult buildPartial() {
				UploadQueryResult result = new UploadQueryResult(this);
				int from_bitField0_ = this.bitField0;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 1) == 1) {
					to_bitField0_ |= 1;
				}

				result.uid = this.uid;
				if ((from_bitField0_ & 2) == 2) {
					to_bitField0_ |= 2;
				}

				result.hashValue = this.hashValue;
				if ((from_bitField0_ & 4) == 4) {
					to_bitField0_ |= 4;
				}

				result.uploaded = this.uploaded;
				if ((from_bitField0_ & 8) == 8) {
					to_bitField0_ |= 8;
				}

				result.extra = this.extra;
				result.bitField0 = to_bitField0_;
				this.onBuilt();
				return result;
			}

			public UploadQueryResultBuilder mergeFrom(Message other) {
				if (other instanceof UploadQueryResult) {
					return this.mergeFrom((UploadQueryResult) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * The string fields keep the form stored in other; uid and uploaded go through their
			 * setters, which set bits 1 and 4.
			 */
			public UploadQueryResultBuilder mergeFrom(UploadQueryResult other) {
				if (other == UploadQueryResult.getDefaultInstance()) {
					return this;
				} else {
					if (other.hasUid()) {
						this.setUid(other.getUid());
					}

					if (other.hasHashValue()) {
						this.bitField0 |= 2;
						this.hashValue = other.hashValue;
						this.onChanged();
					}

					if (other.hasUploaded()) {
						this.setUploaded(other.getUploaded());
					}

					if (other.hasExtra()) {
						this.bitField0 |= 8;
						this.extra = other.extra;
						this.onChanged();
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			public UploadQueryResultBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				UploadQueryResult parsedMessage = null;

				try {
					parsedMessage = UploadQueryResult.parser.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (UploadQueryResult) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public UploadQueryResultBuilder setUid(long value) {
				this.bitField0 |= 1;
				this.uid = value;
				this.onChanged();
				return this;
			}

			/**
			 * Sets bit 4 and the value; a negative value is written as a 10-byte unsigned varint.
			 */
			public UploadQueryResultBuilder setUploaded(long value) {
				this.bitField0 |= 4;
				this.uploaded = value;
				this.onChanged();
				return this;
			}
		}
	}

	/**
	 * Common read-side type for UploadQuery and its builder.
	 */
	public interface UploadQueryOrBuilder extends MessageOrBuilder {
	}

	/**
	 * Message with six optional fields: uid (field 1, bit 1), token (2, bit 2), hashValue (3, bit
	 * 4), fileName (4, bit 8), fileSize (5, bit 16) and extra (6, bit 32). Its string fields are
	 * read through ByteString getters only.
	 */
	public static final class UploadQuery extends GeneratedMessage implements UploadQueryOrBuilder {
		private static final long serialVersionUID = 0;
		public static Parser<UploadQuery> parser = new AbstractParser() {
			public UploadQuery parse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new UploadQuery(input, extensionRegistry);
			}

			@Override
			public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return this.parse(input, extensionRegistry);
			}
		};
		private final UnknownFieldSet unknownFields;
		private int bitField0;
		private long uid;
		private Object token;
		private Object hashValue;
		private Object fileName;
		private long fileSize;
		private Object extra;
		private static final UploadQuery defaultInstance;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private UploadQuery(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private UploadQuery(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static UploadQuery getDefaultInstance() {
			return defaultInstance;
		}

		public UploadQuery getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Tags read here: 8 uid, 18 token, 26 hashValue, 34 fileName (4 << 3 | 2), 40 fileSize (5
		 * << 3 | 0) and 50 extra.
		 */
		private UploadQuery(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 8: {
						this.bitField0 |= 1;
						this.uid = input.readUInt64();
						break;
					}
					case 18: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 2;
						this.token = bs;
						break;
					}
					case 26: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 4;
						this.hashValue = bs;
						break;
					}
					case 34: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 8;
						this.fileName = bs;
						break;
					}
					case 40: {
						this.bitField0 |= 16;
						this.fileSize = input.readUInt64();
						break;
					}
					case 50: {
						ByteString bs = input.readBytes();
						this.bitField0 |= 32;
						this.extra = bs;
						break;
					}
					default: {
						if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							break;
						}
						done = true;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return uploadQueryFieldAccessorTable.ensureFieldAccessorsInitialized(UploadQuery.class, UploadQueryBuilder.class);
		}

		public Parser<UploadQuery> getParserForType() {
			return parser;
		}

		public boolean hasUid() {
			return (this.bitField0 & 1) == 1;
		}

		public long getUid() {
			return this.uid;
		}

		public boolean hasToken() {
			return (this.bitField0 & 2) == 2;
		}

		public ByteString getTokenBytes() {
			Object ref = this.token;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.token = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasHashValue() {
			return (this.bitField0 & 4) == 4;
		}

		public ByteString getHashValueBytes() {
			Object ref = this.hashValue;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.hashValue = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasFileName() {
			return (this.bitField0 & 8) == 8;
		}

		/**
		 * Encodes a builder-set fileName once and caches the bytes for the later size and write
		 * calls.
		 */
		public ByteString getFileNameBytes() {
			Object ref = this.fileName;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.fileName = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public boolean hasFileSize() {
			return (this.bitField0 & 16) == 16;
		}

		public long getFileSize() {
			return this.fileSize;
		}

		public boolean hasExtra() {
			return (this.bitField0 & 32) == 32;
		}

		public ByteString getExtraBytes() {
			Object ref = this.extra;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.extra = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			this.uid = 0L;
			this.token = "";
			this.hashValue = "";
			this.fileName = "";
			this.fileSize = 0L;
			this.extra = "";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			} else if (isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		/**
		 * Writes present fields in field-number order, then the unknown fields.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if ((this.bitField0 & 1) == 1) {
				output.writeUInt64(1, this.uid);
			}
			if ((this.bitField0 & 2) == 2) {
				output.writeBytes(2, this.getTokenBytes());
			}
			if ((this.bitField0 & 4) == 4) {
				output.writeBytes(3, this.getHashValueBytes());
			}
			if ((this.bitField0 & 8) == 8) {
				output.writeBytes(4, this.getFileNameBytes());
			}
			if ((this.bitField0 & 16) == 16) {
				output.writeUInt64(5, this.fileSize);
			}
			if ((this.bitField0 & 32) == 32) {
				output.writeBytes(6, this.getExtraBytes());
			}
			this.getUnknownFields().writeTo(output);
		}

		/**
		 * Example: fileName "a.txt" gives 1 + 1 + 5 = 7, and fileSize 2048 gives 1 + 2 = 3, for a
		 * total of 10 with nothing else set.
		 */
		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			} else {
				size = 0;
				if ((this.bitField0 & 1) == 1) {
					size += CodedOutputStream.computeUInt64Size(1, this.uid);
				}
				if ((this.bitField0 & 2) == 2) {
					size += CodedOutputStream.computeBytesSize(2, this.getTokenBytes());
				}
				if ((this.bitField0 & 4) == 4) {
					size += CodedOutputStream.computeBytesSize(3, this.getHashValueBytes());
				}
				if ((this.bitField0 & 8) == 8) {
					size += CodedOutputStream.computeBytesSize(4, this.getFileNameBytes());
				}
				if ((this.bitField0 & 16) == 16) {
					size += CodedOutputStream.computeUInt64Size(5, this.fileSize);
				}
				if ((this.bitField0 & 32) == 32) {
					size += CodedOutputStream.computeBytesSize(6, this.getExtraBytes());
				}
				size += this.getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		static {
			// Default instance, with every bit clear and every string set to "".
			defaultInstance = new UploadQuery(true);
			defaultInstance.initFields();
		}

		public static UploadQueryBuilder newBuilder() {
			return UploadQueryBuilder.create();
		}

		public UploadQueryBuilder newBuilderForType() {
			return newBuilder();
		}

		public static UploadQueryBuilder newBuilder(UploadQuery prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public UploadQueryBuilder toBuilder() {
			return newBuilder(this);
		}

		protected UploadQueryBuilder newBuilder(GeneratedMessage.BuilderParent parent) {
			return new UploadQueryBuilder(parent);
		}

		protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return this.newBuilder(parent);
		}

		/**
		 * Builder with setters for all six fields; every String setter rejects null.
		 */
		public static final class UploadQueryBuilder extends GeneratedMessage.Builder<UploadQueryBuilder> implements UploadQueryOrBuilder {
			private int bitField0;
			private long uid;
			private Object token = "";
			private Object hashValue = "";
			private Object fileName = "";
			private long fileSize;
			private Object extra = "";

			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return uploadQueryFieldAccessorTable.ensureFieldAccessorsInitialized(UploadQuery.class, UploadQueryBuilder.class);
			}

			private UploadQueryBuilder() {
				this.maybeForceBuilderInitialization();
			}

			private UploadQueryBuilder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				this.maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (UploadQuery.alwaysUseFieldBuilders) {
					;
				}

			}

			private static UploadQueryBuilder create() {
				return new UploadQueryBuilder();
			}

			/**
			 * Clears bits 1 to 32 with masks -2 through -33 and resets the values.
			 */
			public UploadQueryBuilder clear() {
				super.clear();
				this.uid = 0L;
				this.bitField0 &= -2;
				this.token = "";
				this.bitField0 &= -3;
				this.hashValue = "";
				this.bitField0 &= -5;
				this.fileName = "";
				this.bitField0 &= -9;
				this.fileSize = 0L;
				this.bitField0 &= -17;
				this.extra = "";
				this.bitField0 &= -33;
				return this;
			}

			public UploadQueryBuilder clone() {
				return create().mergeFrom(this.buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return uploadQueryDescriptor;
			}

			public UploadQuery getDefaultInstanceForType() {
				return UploadQuery.getDefaultInstance();
			}

			public UploadQuery build() {
				UploadQuery result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			/**
			 * Copies all six values and maps each of bits 1 to 32 straight across.
			 */
			public UploadQuery buildPartial() {
				UploadQuery result = new UploadQuery(this);
				int from_bitField0_ = this.bitField0;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 1) == 1) {
					to_bitField0_ |= 1;
				}

				result.uid = this.uid;
				if ((from_bitField0_ & 2) == 2) {
					to_bitField0_ |= 2;
				}

				result.token = this.token;
				if ((from_bitField0_ & 4) == 4) {
					to_bitField0_ |= 4;
				}

				result.hashValue = this.hashValue;
				if ((from_bitField0_ & 8) == 8) {
					to_bitField0_ |= 8;
				}

				result.fileName = this.fileName;
				if ((from_bitField0_ & 16) == 16) {
					to_bitField0_ |= 16;
				}

				result.fileSize = this.fileSize;
				if ((from_bitField0_ & 32) == 32) {
					to_bitField0_ |= 32;
				}

				result.extra = this.extra;
				result.bitField0 = to_bitField0_;
				this.onBuilt();
				return result;
			}

			public UploadQueryBuilder mergeFrom(Message other) {
				if (other instanceof UploadQuery) {
					return this.mergeFrom((UploadQuery) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Overwrites only the fields present in other; the string fields keep other's stored
			 * form.
			 */
			public UploadQueryBuilder mergeFrom(UploadQuery other) {
				if (other == UploadQuery.getDefaultInstance()) {
					return this;
				} else {
					if (other.hasUid()) {
						this.setUid(other.getUid());
					}

					if (other.hasToken()) {
						this.bitField0 |= 2;
						this.token = other.token;
						this.onChanged();
					}

					if (other.hasHashValue()) {
						this.bitField0 |= 4;
						this.hashValue = other.hashValue;
						this.onChanged();
					}

					if (other.hasFileName()) {
						this.bitField0 |= 8;
						this.fileName = other.fileName;
						this.onChanged();
					}

					if (other.hasFileSize()) {
						this.setFileSize(other.getFileSize());
					}

					if (other.hasExtra()) {
						this.bitField0 |= 32;
						this.extra = other.extra;
						this.onChanged();
					}

					this.mergeUnknownFields(other.getUnknownFields());
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * A failed parse still merges what was read before the exception is rethrown.
			 */
			public UploadQueryBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				UploadQuery parsedMessage = null;

				try {
					parsedMessage = UploadQuery.parser.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (UploadQuery) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public UploadQueryBuilder setUid(long value) {
				this.bitField0 |= 1;
				this.uid = value;
				this.onChanged();
				return this;
			}

			public UploadQueryBuilder setToken(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 2;
					this.token = value;
					this.onChanged();
					return this;
				}
			}

			public UploadQueryBuilder setHashValue(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 4;
					this.hashValue = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Sets bit 8 and stores the name unencoded; it is turned into UTF-8 bytes when the
			 * built message is sized.
			 */
			public UploadQueryBuilder setFileName(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 8;
					this.fileName = value;
					this.onChanged();
					return this;
				}
			}

			/**
			 * Accepts any long and sets bit 16, so a size of 0 is still written.
			 */
			public UploadQueryBuilder setFileSize(long value) {
				this.bitField0 |= 16;
				this.fileSize = value;
				this.onChanged();
				return this;
			}

			/**
			 * Null is rejected before bit 32 is set, leaving the builder unchanged on failure.
			 */
			public UploadQueryBuilder setExtra(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					this.bitField0 |= 32;
					this.extra = value;
					this.onChanged();
					return this;
				}
			}
		}
	}
}
