/*
 * Builds KeyBoardSettingInfo objects that carry the keyboard items offered for a chat type, the
 * default click listener and the voice flag. Every public builder hands each append to one private
 * RealBuilder, whose list keeps call order and accepts duplicates. Typed subclasses fix the chat
 * type in their constructor and expose only the add methods for that type, while DefautBuilder
 * fills the list from the fixed presets in DefautConfig. build() hands the RealBuilder's own list
 * to the result, so items added afterwards also appear in it.
 */
package com.cyroza.im.config.keyboardconfig.builder;

import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.keyboardconfig.bean.GomeKeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.manager.KeyBoardManager;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardBuilder {

    /**
     * Preset list per chat type, filled entirely in the constructor; DefautBuilder reads it only
     * through getBuildConfig and isVoiceSupport.
     */
    private static class DefautConfig extends RealBuilder {

        public DefautConfig(GroupChatType type) {
            // Each branch compares by reference against one constant; a null type or
            // GroupChatType.GroupChatType matches none and takes the final else, which is the only
            // branch that adds send face.
            if (type == GroupChatType.VideoChatType) {
                // Video chat example: when getCurrentApp() returns 6 the list is image, take
                // photo, video guide, location, chat file, product, coupon, which is seven items;
                // otherwise order and footprint take the place of the last two.
                addImage().addTakePhoto().addVideoGuide().addLocation().addChatFile();
                // The app check runs on every construction, so the preset follows whatever
                // IMConfigManager reports at that moment.
                if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                    addProduct().addCoupon();
                } else {
                    addOrder().addFootPrint();
                }
            } else if (type == GroupChatType.TalkToSelfType) {
                addImage().addShootVideo().addLocation().addSingleCard().addGroupCard().addCollect().addChatFile();
            } else if (type == GroupChatType.CustomeType) {
                // The customer type puts location after the app-dependent items, and with app 6 it
                // adds product only, without coupon, giving image, take photo, product, location.
                addImage().addTakePhoto();
                if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                    addProduct();
                } else {
                    addOrder().addFootPrint();
                }
                addLocation();
            } else if (type == GroupChatType.SingleChatType) {
                // Single chat gets ten items: the same ones as the final else branch minus send
                // face.
                addImage().addShootVideo().addChatVideo().addRedEnvelope().addBurnAfterRead().addSingleCard().addGroupCard().addLocation()
                        .addCollect().addChatFile();
            } else if (type == GroupChatType.GroupChatTypeYdyy) {
                addImage().addTakePhoto();
                if (IMConfigManager.getInstance().getCurrentApp() == 6) {
                    addProduct().addCoupon();
                } else {
                    addOrder().addFootPrint();
                }
                // This type ends with location and chat file, so app 6 gives six items: image,
                // take photo, product, coupon, location, chat file.
                addLocation().addChatFile();
            } else {
                addImage().addShootVideo().addChatVideo().addSendFace().addRedEnvelope().addBurnAfterRead().addSingleCard().addGroupCard()
                        .addLocation().addCollect().addChatFile();
            }
        }

        /**
         * Always true, so DefautBuilder enables voice for every preset regardless of any
         * setVoiceSupport call on this config.
         */
        @Override
        public boolean isVoiceSupport() {
            return true;
        }
    }

    /**
     * Holds the ordered item list behind all builders; every add appends, so calling the same add
     * twice yields two separate items with the same key.
     */
    private static class RealBuilder {
        private List<KeyBoardItem> mList = new ArrayList<>();

        /**
         * Read only through isVoiceSupport; the public Builder keeps its own flag, and build()
         * uses that one.
         */
        private boolean mVoiceSupport = true;

        public RealBuilder() {

        }

        public RealBuilder addImage() {
            // Each item is a fresh GomeKeyBoardItem from KeyBoardManager.createItem, so items are
            // never shared between lists and start with no listener, res or name.
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_IMAGE));
            return this;
        }

        public RealBuilder addShootVideo() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_SHOOT_VIDEO));
            return this;
        }

        public RealBuilder addChatVideo() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_CHAT_VIDEO));
            return this;
        }

        public RealBuilder addSendFace() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_SEND_FACE));
            return this;
        }

        public RealBuilder addRedEnvelope() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_RED_ENVELOPE));
            return this;
        }

        public RealBuilder addBurnAfterRead() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_BURN_AFTER_READ));
            return this;
        }

        public RealBuilder addSingleCard() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_SINGLE_CARD));
            return this;
        }

        public RealBuilder addGroupCard() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_GROUP_CARD));
            return this;
        }

        public RealBuilder addLocation() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_LOCATION));
            return this;
        }

        public RealBuilder addCollect() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_COLLECT));
            return this;
        }

        public RealBuilder addChatFile() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_CHAT_FILE));
            return this;
        }

        public RealBuilder addTakePhoto() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_TAKE_PHOTO));
            return this;
        }

        public RealBuilder addOrder() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_MY_ORDER));
            return this;
        }

        /**
         * The listener is set on this item only. KeyBoardManager.notifyListener calls it in place
         * of the default listener, and passing null leaves the item on the default.
         */
        public RealBuilder addOrder(KeyBoardItemListener listener) {
            KeyBoardItem item = KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_MY_ORDER);
            item.mListener = listener;
            mList.add(item);
            return this;
        }

        public RealBuilder addFootPrint() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_FOOTPRINT));
            return this;
        }

        public RealBuilder addVideoGuide() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_VEDIOGUIDE));
            return this;
        }

        public RealBuilder addProduct() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_PRODUCT));
            return this;
        }

        /**
         * Same as the plain addProduct, but with the item's own listener, which KeyBoardManager
         * prefers over the default one.
         */
        public RealBuilder addProduct(KeyBoardItemListener listener) {
            KeyBoardItem item = KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_PRODUCT);
            item.mListener = listener;
            mList.add(item);
            return this;
        }

        public RealBuilder addCoupon() {
            mList.add(KeyBoardManager.getInstance().createItem(GomeKeyBoardItem.KEY_COUPON));
            return this;
        }

        /**
         * Returns the live list, not a copy; callers that modify it change this builder's
         * contents.
         */
        public List<KeyBoardItem> getBuildConfig() {
            return mList;
        }

        public RealBuilder addFunctionView(KeyBoardItem item) {
            mList.add(item);
            return this;
        }

        /**
         * Appends in the given list's order; ArrayList.addAll throws NullPointerException for a
         * null list.
         */
        public RealBuilder addFunctionView(List<KeyBoardItem> _list) {
            mList.addAll(_list);
            return this;
        }

        /**
         *
         * 添加用户自定义操作
         */
        public RealBuilder addFunctionView(int key, int res, String name, KeyBoardItemListener listener) {
            // A plain KeyBoardItem, not a GomeKeyBoardItem, so it carries no gome_key and
            // supportSelfClick stays false.
            KeyBoardItem item = new KeyBoardItem();
            item.res = res;
            item.name = name;
            item.mListener = listener;
            item.key = key;
            mList.add(item);
            return this;
        }

        /**
         *
         * 是否支持语音
         */
        public boolean isVoiceSupport() {
            return mVoiceSupport;
        }

        /**
         *
         * 设置是否支持语音
         * 
         * @param mVoiceSupport
         */
        public void setVoiceSupport(boolean mVoiceSupport) {
            this.mVoiceSupport = mVoiceSupport;
        }
    }

    /**
     * Public base builder that collects the listener, voice flag and chat type, and routes every
     * item append to mRealBuilder. A base instance leaves the chat type null unless setChatType is
     * called.
     */
    public static class Builder {

        private List<KeyBoardItem> mList = new ArrayList<>();

        private GroupChatType mChatType;

        private KeyBoardItemListener mListener;

        /**
         * Defaults to true, so build() reports voice support unless setVoiceSupport(false) is
         * called.
         */
        private boolean mVoiceSupport = true;

        /**
         * Protected so the typed subclasses append their items to the same list that
         * addFunctionView fills.
         */
        protected RealBuilder mRealBuilder = new RealBuilder();

        /**
         *
         * 用户自定义操作
         */
        public Builder addFunctionView(KeyBoardItem view) {
            mRealBuilder.addFunctionView(view);
            return this;
        }

        public Builder addFunctionView(List<KeyBoardItem> _list) {
            mRealBuilder.addFunctionView(_list);
            return this;
        }

        /**
         *
         * 添加用户自定义操作
         */
        public Builder addFunctionView(int key, int res, String name, KeyBoardItemListener listener) {
            mRealBuilder.addFunctionView(key, res, name, listener);
            return this;
        }

        public KeyBoardItemListener getListener() {
            return mListener;
        }

        /**
         * Once the built info is passed through KeyBoardManager.loadSettingInfo, this listener
         * becomes the fallback for items that have no listener of their own.
         */
        public Builder setKeyBoardListener(KeyBoardItemListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setVoiceSupport(boolean mVoiceSupport) {
            this.mVoiceSupport = mVoiceSupport;
            return this;
        }

        public GroupChatType getChatType() {
            return mChatType;
        }

        /**
         * Returns void, so it cannot sit in an add chain; the typed subclasses call it from their
         * constructors.
         */
        public void setChatType(GroupChatType chatType) {
            mChatType = chatType;
        }

        /**
         * Each call makes a new info, but they all share the one item list, so calling build()
         * twice yields two infos holding the same list object.
         */
        public KeyBoardSettingInfo build() {
            KeyBoardSettingInfo info = new KeyBoardSettingInfo();
            info.setChatType(getChatType());
            info.setBoardItems(mRealBuilder.getBuildConfig());
            info.setListener(mListener);
            info.setVoiceSupport(mVoiceSupport);
            return info;
        }
    }

    /**
     * The chat type is fixed to GroupChatType.GroupChatType, and items come only from explicit
     * calls, so a builder with no adds builds an empty list.
     */
    public static final class GroupBuilder extends Builder {
        public GroupBuilder() {
            super();
            setChatType(GroupChatType.GroupChatType);
        }

        public GroupBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public GroupBuilder addShootVideo() {
            mRealBuilder.addShootVideo();
            return this;
        }

        public GroupBuilder addSendFace() {
            mRealBuilder.addSendFace();
            return this;
        }

        public GroupBuilder addRedEnvelope() {
            mRealBuilder.addRedEnvelope();
            return this;
        }

        public GroupBuilder addBurnAfterRead() {
            mRealBuilder.addBurnAfterRead();
            return this;
        }

        public GroupBuilder addSingleCard() {
            mRealBuilder.addSingleCard();
            return this;
        }

        public GroupBuilder addGroupCard() {
            mRealBuilder.addGroupCard();
            return this;
        }

        public GroupBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

        public GroupBuilder addCollect() {
            mRealBuilder.addCollect();
            return this;
        }

        public GroupBuilder addChatFile() {
            mRealBuilder.addChatFile();
            return this;
        }
    }

    /**
     * Single chat builder; like the other typed builders, each add returns the subclass type, so a
     * chain keeps access to the subclass methods.
     */
    public static final class SingleBuilder extends Builder {

        public SingleBuilder() {
            super();
            setChatType(GroupChatType.SingleChatType);
        }

        public SingleBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public SingleBuilder addShootVideo() {
            mRealBuilder.addShootVideo();
            return this;
        }

        public SingleBuilder addChatVideo() {
            mRealBuilder.addChatVideo();
            return this;
        }

        public SingleBuilder addRedEnvelope() {
            mRealBuilder.addRedEnvelope();
            return this;
        }

        public SingleBuilder addBurnAfterRead() {
            mRealBuilder.addBurnAfterRead();
            return this;
        }

        public SingleBuilder addSingleCard() {
            mRealBuilder.addSingleCard();
            return this;
        }

        public SingleBuilder addGroupCard() {
            mRealBuilder.addGroupCard();
            return this;
        }

        public SingleBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

        public SingleBuilder addCollect() {
            mRealBuilder.addCollect();
            return this;
        }

        public SingleBuilder addChatFile() {
            mRealBuilder.addChatFile();
            return this;
        }
    }

    /**
     * Video chat builder; its product and order adds also have overloads that take a per-item
     * listener.
     */
    public static final class VideoChatBuilder extends Builder {

        public VideoChatBuilder() {
            super();
            setChatType(GroupChatType.VideoChatType);
        }

        public VideoChatBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public VideoChatBuilder addTakePhoto() {
            mRealBuilder.addTakePhoto();
            return this;
        }

        public VideoChatBuilder addVideoGuide() {
            mRealBuilder.addVideoGuide();
            return this;
        }

        public VideoChatBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

        public VideoChatBuilder addChatFile() {
            mRealBuilder.addChatFile();
            return this;
        }

        public VideoChatBuilder addProduct() {
            mRealBuilder.addProduct();
            return this;
        }

        public VideoChatBuilder addProduct(KeyBoardItemListener listener) {
            mRealBuilder.addProduct(listener);
            return this;
        }

        public VideoChatBuilder addCoupon() {
            mRealBuilder.addCoupon();
            return this;
        }

        public VideoChatBuilder addOrder() {
            mRealBuilder.addOrder();
            return this;
        }

        public VideoChatBuilder addOrder(KeyBoardItemListener listener) {
            mRealBuilder.addOrder(listener);
            return this;
        }

        public VideoChatBuilder addFootPrint() {
            mRealBuilder.addFootPrint();
            return this;
        }
    }

    /**
     * Customer-type builder offering image, take photo, product, order, footprint and location.
     */
    public static final class CustomeBuilder extends Builder {

        public CustomeBuilder() {
            super();
            setChatType(GroupChatType.CustomeType);
        }

        public CustomeBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public CustomeBuilder addTakePhoto() {
            mRealBuilder.addTakePhoto();
            return this;
        }

        public CustomeBuilder addProduct() {
            mRealBuilder.addProduct();
            return this;
        }

        public CustomeBuilder addProduct(KeyBoardItemListener listener) {
            mRealBuilder.addProduct(listener);
            return this;
        }

        public CustomeBuilder addOrder() {
            mRealBuilder.addOrder();
            return this;
        }

        public CustomeBuilder addOrder(KeyBoardItemListener listener) {
            mRealBuilder.addOrder(listener);
            return this;
        }

        public CustomeBuilder addFootPrint() {
            mRealBuilder.addFootPrint();
            return this;
        }

        public CustomeBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }
    }

    /**
     * Builder for chats with oneself; it has no chat video, red envelope or send face adds.
     */
    public static final class TalkToSelfBuilder extends Builder {

        public TalkToSelfBuilder() {
            super();
            setChatType(GroupChatType.TalkToSelfType);
        }

        public TalkToSelfBuilder addImage() {
            mRealBuilder.addImage();
            return this;
        }

        public TalkToSelfBuilder addShootVideo() {
            mRealBuilder.addShootVideo();
            return this;
        }

        public TalkToSelfBuilder addLocation() {
            mRealBuilder.addLocation();
            return this;
        }

        public TalkToSelfBuilder addSingleCard() {
            mRealBuilder.addSingleCard();
            return this;
        }

        public TalkToSelfBuilder addGroupCard() {
            mRealBuilder.addGroupCard();
            return this;
        }

        public TalkToSelfBuilder addCollect() {
            mRealBuilder.addCollect();
            return this;
        }

        public TalkToSelfBuilder addChatFile() {
            mRealBuilder.addChatFile();
            return this;
        }
    }

    /**
     * Builds the preset list for the given type instead of relying on explicit add calls.
     */
    public static final class DefautBuilder extends Builder {

        public DefautBuilder(GroupChatType type) {
            super();
            // A new DefautConfig for each builder, so every DefautBuilder gets its own freshly
            // created items.
            DefautConfig config = new DefautConfig(type);
            // Copies the preset items into this builder's RealBuilder in order; later
            // addFunctionView calls append after them.
            addFunctionView(config.getBuildConfig());
            setChatType(type);
            // DefautConfig always answers true here, so default configurations always report voice
            // support.
            setVoiceSupport(config.isVoiceSupport());
        }
    }

}
