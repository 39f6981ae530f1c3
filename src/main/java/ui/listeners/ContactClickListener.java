/*
 * One listener class serves three buttons on the contact screen, and the action code fixed at
 * construction chooses what a click opens. Action 0 starts the phone dialer with a number from
 * resources, 1 opens the sales link, and any other value opens the support link. Each branch
 * catches any exception, such as no app being able to handle the intent, and shows its message in
 * a short toast instead of crashing.
 */
package ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lorviza.cncalarms.ContactActivity;
import com.lorviza.cncalarms.R;

public final class ContactClickListener implements View.OnClickListener {
    public final int action;
    public final ContactActivity activity;

    public ContactClickListener(ContactActivity contactActivity, int i) {
        this.action = i;
        this.activity = contactActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ContactActivity contactActivity = this.activity;
        switch (i) {
            case 0:
                try {
                    Uri parse = Uri.parse("tel:" + contactActivity.getString(R.string.fa_phone_number));
                    // DIAL only fills the number into the dialer for the user to confirm, so no
                    // call permission is needed.
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(parse);
                    contactActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    String message = e.getMessage();
                    Toast.makeText(contactActivity.getApplicationContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                try {
                    // The resource is parsed as it stands, so it needs a full URI with a scheme;
                    // VIEW lets the system choose an app such as a browser.
                    Uri parse2 = Uri.parse(contactActivity.getString(R.string.cnc_sales_hyperlink));
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(parse2);
                    contactActivity.startActivity(intent2);
                    return;
                } catch (Exception e2) {
                    String message2 = e2.getMessage();
                    Toast.makeText(contactActivity.getApplicationContext(), "Error: " + message2, Toast.LENGTH_SHORT).show();
                    return;
                }
            // Any action value other than 0 or 1, negatives included, lands here.
            default:
                try {
                    Uri parse3 = Uri.parse(contactActivity.getString(R.string.cnc_support_hyperlink));
                    Intent intent3 = new Intent("android.intent.action.VIEW");
                    intent3.setData(parse3);
                    contactActivity.startActivity(intent3);
                    return;
                } catch (Exception e7) {
                    String message3 = e7.getMessage();
                    Toast.makeText(contactActivity.getApplicationContext(), "Error: " + message3, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
