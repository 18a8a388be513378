/**
 * The build file screen's views under its older layout name: the same views, all declared under
 * creord_activity_create_order_build_file.
 */
package kotlinx.android.synthetic.main.creord_file_activity_order_build_file
