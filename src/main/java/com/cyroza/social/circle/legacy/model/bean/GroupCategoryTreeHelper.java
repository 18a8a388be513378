/*
 * Turns flat category beans into linked GroupCategoryNode objects in three passes: read each bean
 * by reflection into a node keyed by id, link each node to the node whose id equals its pId, then
 * walk the roots depth first into one list. filterVisibleNode narrows that list to rows whose
 * ancestors are all open, keeping its order.
 */
package com.cyroza.social.circle.legacy.model.bean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the category tree from the categories' beans (their fields id, pId, name and categoryId)
 * and lists it as the tree list shows it: each category followed by the categories under it.
 */
public class GroupCategoryTreeHelper {

    public static <T> List<GroupCategoryNode> getSortedNodes(List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        // The LinkedHashMap keeps input order for roots and children; a later bean with a repeated
        // id replaces the earlier node but keeps its place.
        Map<Integer, GroupCategoryNode> nodes = new LinkedHashMap<>();
        for (T data : datas) {
            // id, pId and categoryId may be any Number type, but name must be a String, else the
            // cast throws.
            GroupCategoryNode node = new GroupCategoryNode(((Number) field(data, "id")).intValue(),
                    ((Number) field(data, "pId")).intValue(), (String) field(data, "name"),
                    ((Number) field(data, "categoryId")).intValue());
            nodes.put(node.getId(), node);
        }
        List<GroupCategoryNode> roots = new ArrayList<>();
        for (GroupCategoryNode node : nodes.values()) {
            GroupCategoryNode parent = nodes.get(node.getpId());
            // A pId that matches no node makes a root, and so does a node naming itself as parent,
            // which would otherwise loop.
            if (parent == null || parent == node) {
                roots.add(node);
            } else {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        List<GroupCategoryNode> sorted = new ArrayList<>();
        for (GroupCategoryNode root : roots) {
            add(sorted, root, defaultExpandLevel);
        }
        return sorted;
    }

    /** The categories shown: the top ones and those under open categories. */
    public static List<GroupCategoryNode> filterVisibleNode(List<GroupCategoryNode> nodes) {
        List<GroupCategoryNode> visible = new ArrayList<>();
        for (GroupCategoryNode node : nodes) {
            if (node.isVisible()) {
                visible.add(node);
            }
        }
        return visible;
    }

    private static void add(List<GroupCategoryNode> sorted, GroupCategoryNode node, int defaultExpandLevel) {
        sorted.add(node);
        // With defaultExpandLevel 1, a level-0 category opens and its children stay closed; 0
        // leaves every category closed.
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (GroupCategoryNode child : node.getChildren()) {
            add(sorted, child, defaultExpandLevel);
        }
    }

    private static Object field(Object data, String name) throws IllegalAccessException {
        // Walks up the class chain, so fields declared in a superclass are found too.
        for (Class<?> c = data.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(data);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(data.getClass().getName() + " has no field " + name);
    }
}
