// Stand-in for the support library's alert dialog (short name c) and its builder c.a: builds a
// framework AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
	/** The dialog's parameters. */
	public static class Params {
		public Context a;
		public CharSequence message;
		public CharSequence i;
		public DialogInterface.OnClickListener j;
		public CharSequence k;
		public DialogInterface.OnClickListener l;
		public DialogInterface.OnCancelListener p;
	}

	/** The builder. */
	public static class a {
		public final Params a = new Params();

		public a(Context context) {
			a.a = context;
		}

		/** Sets the message. */
		public a b(CharSequence message) {
			a.message = message;
			return this;
		}

		/** Creates the dialog. */
		public AlertDialog a() {
			return new AlertDialog.Builder(a.a).setMessage(a.message)
					.setPositiveButton(a.i, a.j).setNegativeButton(a.k, a.l)
					.setOnCancelListener(a.p).create();
		}
	}
}
