/*
 * Extends the keyboard library's function-panel layout so that one owner-registered callback runs
 * after every layout pass. The toggle and show overrides only delegate to the parent, and the size
 * and measure overrides only add debug logging. The owner sets the listener once, and each later
 * onLayout logs its bounds and then invokes it.
 */
package com.mx.elnedex.legacy.model;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import sj.keyboard.widget.FuncLayout;

public class MyFuncLayout extends FuncLayout{
   public MyOMeasureListener getLinstener() {
      return linstener;
   }

   private MyOMeasureListener linstener;

   public void setLinstener(MyOMeasureListener listener){
      linstener = listener;
   }
   public  MyFuncLayout(Context context, AttributeSet attrs){
      super(context,attrs);
   }
   @Override
   public void toggleFuncView(int key, boolean showSoftInput, EditText editText) {
      super.toggleFuncView(key,showSoftInput,editText);
   }
   @Override
   public void showFuncView(int key) {
      super.showFuncView(key);
   }
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      Log.d("MyFuncLayout","onSizeChanged");
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      Log.d("MyFuncLayout","onMeasure");
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      Log.d("MyFuncLayout","onLayoutchanged = "+ changed+" l = "+l+ " t = "+t+" r = "+r+" b = "+b);
      // The callback runs after super has positioned the children, so it sees the new bounds. It
      // fires on every layout pass, whether or not changed is true.
      if(linstener != null){
         linstener .onMeasure();
      }
   }

   /**
    * Despite its name, this callback is driven from onLayout, not onMeasure.
    */
   public interface MyOMeasureListener{
      public void onMeasure();
   }

}
