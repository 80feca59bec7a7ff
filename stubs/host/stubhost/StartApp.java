package stubhost;

import android.content.Intent;
import android.widget.TextView;

import com.garlevex.biblebookpsalms.QuoteOfDayActivity;
import com.garlevex.biblebookpsalms.R;
import com.garlevex.biblebookpsalms.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: starts the content server, points the app at it, launches SplashActivity
 * under Robolectric, opens the screen it goes on to and prints the verse of the day shown there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("content.host", ContentServer.start());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.runUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        QuoteOfDayActivity screen = Robolectric.buildActivity(QuoteOfDayActivity.class, next).setup().get();
        TextView verse = screen.findViewById(R.id.txtQuoteofday);
        TextView author = screen.findViewById(R.id.txtQuoteofdayAuthor);
        Host.runUntil(() -> verse.length() > 0);
        System.out.println("Verse of the day: " + verse.getText() + " - " + author.getText());
    }
}
