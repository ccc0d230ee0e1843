/*
 * Runs as a test class but asserts nothing. It opens HomeActivity against the seeded server, waits
 * for the Play list and the wallet balance, prints each game row and saves a PNG of the whole
 * window.
 */
package com.obrevio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.obrevio.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: opens HomeActivity against the backend stand-in, prints what the Play
 * tab shows and writes the screen to target/home.png. Run it with: mvn test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ServerBase {

    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        Button wallet = home.findViewById(R.id.btnWallet);
        // The balance is awaited as well as the list. The seeded wallet is 150, so a label still
        // starting with "0 " has not received it yet.
        await(() -> list.getAdapter().getItemCount() > 0 && !wallet.getText().toString().startsWith("0 "));

        System.out.println("Wallet: " + wallet.getText());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            System.out.println(text(row, R.id.lblTitle) + " | entry " + text(row, R.id.lblEntryFee)
                    + " | seats " + text(row, R.id.lblJoinCount) + " | " + text(row, R.id.btnJoin));
        }

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw()
        // paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }
}
