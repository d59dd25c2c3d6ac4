/*
 * Shows a splash layout, then after a two-second delay opens a modal disclaimer dialog on the main
 * thread. Agreeing starts Main_menu and closes this activity, while disagreeing ends the process.
 * The Handler created in onCreate is shared with onDestroy, which drops the pending post when the
 * activity is torn down.
 */
package com.brimemex.prism;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.TextView;

public class Splash extends Activity{
    /**
     * Created in onCreate and read in onDestroy, so onDestroy relies on onCreate having run first.
     */
    private Handler handler;

    /**
     * Runs on the main thread through the handler, and showDialog(0) routes to onCreateDialog with
     * id 0.
     */
    class splashhandler implements Runnable {
        public void run() {
            showDialog(0);
        }
    }


	/**
	 * The id is ignored, so every id yields the same disclaimer; the activity builds it once and
	 * reuses the managed dialog on later showDialog calls.
	 */
	protected Dialog onCreateDialog(int id) {
		// Wrapping the text in a ScrollView lets the long disclaimer scroll inside the dialog
		// instead of being cut off.
		ScrollView scroller = new ScrollView(this);
		TextView text = new TextView(this);
		text.setText("Institute of Technical Education maintains this portal as a service to its students, staff, alumni and members of the public. You can also download and copy materials for your personal or educational use, subject to the following restrictions:\n\nAll software and/or documentation made available on this portal for downloading is the copyrighted work of the relevant suppliers. Ownership of the software and documentation belongs to the copyright holder. Thus ownership is not transferred to you if you download. The use of any such software and/or documentation is subject to the terms of a license agreement as provided by the supplier of the software. Please read the license agreement if you intend to install the software.\n\nThe use, copying, reproduction or redistribution of ITE logo is strictly prohibited. Written permission must be obtained from ITE for any such request.\n\nThis portal contains links to third-party websites. These websites are provided only as a convenience to visitors and does not imply any endorsement of the linked sites by ITE. The linked sites are not under the control of ITE, and ITE is NOT responsible for the contents or communication of any linked site or any link contained in a link site.\n\nInformation and documents provided on this portal are provided as is without warranty of any kind, either express or implied, including without limitation warranties of merchantability, fitness for a particular purpose and non-infringement. ITE provides, with reasonable effort, accurate and up-to-date information on this portal. It does not, however, make any warranties or representations as to its accuracy or completeness. It periodically adds, changes, improves or updates the information and documents on this portal without notice.\n\nITE assumes no liability or responsibility for any errors or omissions in the content of its portal. You are using the portal at your own risk. Under no circumstances shall ITE or any other party involved in creating, producing or delivering the contents of this portal be liable to you or any other person for any direct, indirect, special, incidental or consequential damages arising from your access to, or use of, this portal.");
		text.setTypeface(Typeface.SANS_SERIF);
		text.setTextColor(Color.WHITE);
		text.setTextSize(15);
		text.setGravity(Gravity.FILL);
		scroller.addView(text);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("LEGAL DISCLAIMER:");
		builder.setView(scroller);
		// The dialog is non-cancelable, so back presses and outside taps cannot dismiss it; the
		// user must pick one of the two buttons.
		builder.setCancelable(false)
				.setPositiveButton("Agree",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								startActivity(new Intent(getApplication(),
										Main_menu.class));
								// Finishing removes the splash from the back stack, so pressing
								// back from the menu does not return here.
								finish();
							}
						})
				.setNegativeButton("Disagree",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Ends the whole process with status 0 rather than only finishing
								// this activity.
								System.exit(0);
							}
						});
		return builder.create();
	}
    @Override
    public void onCreate(Bundle icicle){
        super.onCreate(icicle);  
        setContentView(R.layout.activity_splash);
        handler = new Handler();
        // The disclaimer appears 2000 ms after creation, giving the splash layout that long on
        // screen.
        handler.postDelayed(new splashhandler(), 2000);  
    }

    @Override
    protected void onDestroy() {
        // A splash left before the 2 s are up must not show the disclaimer on a dead window.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
