/*
 * Declares only an inner binary-tree node holding two child links and an int value.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle;

public class Test {

    /**
     * 二叉树结点
     */
    class TreeNode{
        TreeNode left,right;
        int value;
    }

}
