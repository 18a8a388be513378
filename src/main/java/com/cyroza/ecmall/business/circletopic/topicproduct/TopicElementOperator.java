package com.cyroza.ecmall.business.circletopic.topicproduct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods and shops picked for a topic, handed to the search page in its SearchInputParam; the
 * topic publisher hands its elements to the pickers as bytes (Java serialization) and reads them back.
 */
public class TopicElementOperator implements Serializable {
    private final List<TopicElementBean> elements = new ArrayList<>();

    public void add(TopicElementBean bean) {
        elements.add(bean);
    }

    public void addElement(TopicElementBean bean) {
        add(bean);
    }

    /** Drops the elements of the bean's id (a pick comes back from the bytes as another object). */
    public void removeElement(TopicElementBean bean) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            if (same(elements.get(i), bean)) {
                elements.remove(i);
            }
        }
    }

    public boolean contains(TopicElementBean bean) {
        for (TopicElementBean element : elements) {
            if (same(element, bean)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(TopicElementBean a, TopicElementBean b) {
        return a == b || a.getId() != null && a.getId().equals(b.getId());
    }

    public List<TopicElementBean> getElements() {
        return elements;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The elements read back from toBytes; none from no bytes. */
    public static TopicElementOperator fromBytes(byte[] data) {
        if (data == null) {
            return new TopicElementOperator();
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (TopicElementOperator) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Told when an element is picked or dropped; says whether an element is picked already. */
    public interface TopicElementChangeListener {
        void onChangeListener(TopicElementBean info, boolean selected);

        boolean isContainTopicElement(TopicElementBean bean);
    }

    /** The one goods picked (a reply takes one): the elements become that goods alone. */
    public void setProduct(TopicProductBean product) {
        elements.clear();
        add(product);
    }

    /** The picks as the pickers read them under "select_topic_element" (bytes). */
    public byte[] buildSelectedElement() {
        return toBytes();
    }
}
