/*
 * Builds a fresh ReturnRecordsSearchModel on every invoke, for use wherever a no-argument function
 * returning that model is expected.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.model.ReturnRecordsSearchModel

/**
 * 创建ReturnRecordsSearchModel的工厂
 */
internal object ReturnSearchModelFactory : () -> ReturnRecordsSearchModel {
    override fun invoke(): ReturnRecordsSearchModel = ReturnRecordsSearchModel()
}
