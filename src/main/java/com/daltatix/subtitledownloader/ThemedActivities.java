/*
 * Declares four empty FileSelectorActivity subclasses so that each can be registered as a distinct
 * activity. MainActivity launches LightDialog.
 */
package com.daltatix.subtitledownloader;

import co.evravo.android.fileselector.FileSelectorActivity;

public class ThemedActivities {
	public static class LightDialog extends FileSelectorActivity {
	}
	public static class Light extends FileSelectorActivity {
	}
	public static class DarkDialog extends FileSelectorActivity {
	}
	public static class Dark extends FileSelectorActivity {
	}
}
