/*
 * Holds a code, a description and an isSelected flag, each a nullable string defaulting to empty.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class CertificateDtoDeal (var code :String ?="",
                          var desc : String ?="",
                          var isSelected : String ?="")
                                            {
}
