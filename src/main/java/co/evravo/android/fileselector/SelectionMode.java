/*
 * Lists the two kinds of item the file selector can pick.
 */
package co.evravo.android.fileselector;

enum SelectionMode {
    FILE,
    DIRECTORY,
}
