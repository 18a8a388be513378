/*
 * Carries a submitter's role, name and identifier, each as a mutable string.
 */
package cn.cyroza.staff.buss.returns.model

data class SubmitterInfo(var submitterRole: String, var submitterName: String, var submitterId: String)
