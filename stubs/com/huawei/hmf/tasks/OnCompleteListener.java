/* Stand-in for the HMS task listener (com.huawei.hmf.tasks), which no registry serves. */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
