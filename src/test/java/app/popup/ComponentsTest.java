/*
 * Exercises the popup components under Robolectric. Each component is built from one shared
 * ComponentParams, set as an activity's content and inspected through its child views. setUp fills
 * the params with a theme colour and a two-item list, and tests overwrite fields before building,
 * so a component reflects whatever the params held when it was built. The show helper is the
 * common path: build, attach, then run the main looper so layout and posted work finish before
 * assertions. The rich text test also writes the static TextConstants field, which stays set for
 * the rest of the run.
 */
package app.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velmefen.lgitt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import app.item.LabeledItem;
import app.style.TextStyle;
import app.text.TextConstants;
import app.util.ComponentParams;
import app.util.Dimens;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private Activity activity;
    private ComponentParams params;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        params = new ComponentParams();
        // The theme colour is the item text colour expected when the item style sets none of its
        // own.
        params.theme.itemColor = 0xFF00AA00;
        LabeledItem labeled = () -> "one";
        // One entry supplies its label through LabeledItem and the other is a plain string; both
        // are expected to show as their text, "one" and "two".
        params.itemStyle.entity = Arrays.asList(labeled, "two");
    }

    /** Builds the component and shows it as a dialog body would. */
    private <C extends BaseComponent> C show(C component) {
        component.build();
        activity.setContentView(component);
        // RecyclerView creates its row views only during layout, so the rows cannot be read until
        // the looper has run.
        shadowOf(getMainLooper()).idle();
        return component;
    }

    /**
     * Every child must be a TextView, or the cast throws ClassCastException.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void viewComponentShowsItsLayoutOrViewOnce() {
        // A non-zero layout id is inflated; with zero, the given view is used as the content
        // instead.
        params.layoutId = R.layout.activity_web_view;
        ViewComponent inflated = show(new ViewComponent(activity, params));
        assertTrue(inflated.getContent().findViewById(R.id.web_view) != null);

        params.layoutId = 0;
        params.view = new TextView(activity);
        ViewComponent given = show(new ViewComponent(activity, params));
        // A second build must not add the view again, so the child count stays at one.
        given.build();
        assertEquals(1, given.getChildCount());
        assertSame(params.view, given.getChildAt(0));
    }

    @Test
    public void recyclerComponentListsStyledItemsAndReportsTaps() {
        RecyclerComponent list = new RecyclerComponent(activity, params);
        final List<Integer> tapped = new ArrayList<>();
        // The first build creates adapterView so the listener can be set on it; show builds again,
        // and the listener is still expected to get the tap.
        list.build();
        list.adapterView.setOnItemLongClickListener((view, position) -> tapped.add(position));
        RecyclerView rows = (RecyclerView) show(list).getContent();
        assertEquals(Arrays.asList("one", "two"), texts(rows));
        assertEquals(0xFF00AA00, ((TextView) rows.getChildAt(0)).getCurrentTextColor());
        // A plain click on the second row is expected to reach the listener with position 1.
        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);

        // A colour set on the item style takes over from the theme's. A divider size with a
        // horizontal linear layout gives a divider decoration and puts an ItemSpacing child first.
        params.itemStyle.itemColor = 0xFF0000AA;
        params.itemStyle.dividerSize = 2;
        params.itemStyle.layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        RecyclerComponent horizontal = show(new RecyclerComponent(activity, params));
        assertTrue(horizontal.getChildAt(0) instanceof ItemSpacing);
        RecyclerView horizontalRows = (RecyclerView) horizontal.getContent();
        assertEquals(0xFF0000AA, ((TextView) horizontalRows.getChildAt(0)).getCurrentTextColor());
        assertTrue(horizontalRows.getItemDecorationAt(0) instanceof AdapterRecyclerView.DividerDecoration);

        // With 3 spans the last item fills the rest of its row. 7 items leave one in the last row,
        // so that item spans 3; 8 items leave two, so the last spans 2. The other items span 1.
        for (int[] countAndSpan : new int[][]{{7, 3}, {8, 2}}) {
            params.itemStyle = new app.style.ItemStyle();
            params.itemStyle.entity = new Integer[countAndSpan[0]];
            Arrays.fill((Integer[]) params.itemStyle.entity, 5);
            params.itemStyle.layoutManager = new GridLayoutManager(activity, 3);
            params.itemStyle.dividerSize = 2;
            RecyclerView grid = (RecyclerView) show(new RecyclerComponent(activity, params)).getContent();
            GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
            assertEquals(countAndSpan[1], manager.getSpanSizeLookup().getSpanSize(countAndSpan[0] - 1));
            assertEquals(1, manager.getSpanSizeLookup().getSpanSize(0));
            assertTrue(grid.getItemDecorationAt(0) instanceof AdapterRecyclerView.SpacingDecoration);
        }

        params.itemStyle = new app.style.ItemStyle();
        params.itemStyle.dividerSize = 2;
        // A set is accepted as well; LinkedHashSet keeps insertion order, so the rows read a then
        // b.
        params.itemStyle.entity = new LinkedHashSet<>(Arrays.asList("a", "b"));
        params.itemStyle.layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        RecyclerView staggered = (RecyclerView) show(new RecyclerComponent(activity, params)).getContent();
        assertEquals(Arrays.asList("a", "b"), texts(staggered));
        assertTrue(staggered.getItemDecorationAt(0) instanceof AdapterRecyclerView.SpacingDecoration);

        // An entity that is neither an array nor a collection is expected to be refused when
        // building.
        params.itemStyle.entity = "neither";
        try {
            new RecyclerComponent(activity, params).build();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Uses a grid of 3 spans and 7 items; Rect arguments are left, top, right, bottom. Spacing
     * puts 4 to the right of and below item 0, drops the right gap for item 2 at the row end, and
     * drops the bottom gap for item 6 in the last row. The horizontal divider gives item 5 a right
     * gap and the last item none, while the vertical divider gives item 6 only a bottom gap.
     */
    @Test
    public void decorationsLeaveOutTheOuterGaps() {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        params.itemStyle.entity = new Integer[7];
        grid.setAdapter(new AdapterRecyclerView.TextAdapter<>(activity, params.itemStyle, params.theme, grid.getLayoutManager()));
        AdapterRecyclerView.SpacingDecoration spacing = new AdapterRecyclerView.SpacingDecoration(null, 4);
        AdapterRecyclerView.DividerDecoration across = new AdapterRecyclerView.DividerDecoration(null, 4, RecyclerView.HORIZONTAL);
        AdapterRecyclerView.DividerDecoration down = new AdapterRecyclerView.DividerDecoration(null, 4, RecyclerView.VERTICAL);
        Object[][] cases = {{spacing, 0, new Rect(0, 0, 4, 4)}, {spacing, 2, new Rect(0, 0, 0, 4)},
                {spacing, 6, new Rect(0, 0, 4, 0)}, {across, 5, new Rect(0, 0, 4, 0)},
                {across, 6, new Rect()}, {down, 6, new Rect(0, 0, 0, 4)}};
        for (Object[] c : cases) {
            Rect out = new Rect();
            ((RecyclerView.ItemDecoration) c[0]).getItemOffsets(out, (Integer) c[1], grid);
            // The message names the decoration class and position, so a failure shows which case
            // broke.
            assertEquals(c[0].getClass().getSimpleName() + " " + c[1], c[2], out);
        }
    }

    /**
     * Both list kinds are expected to show the two items in their given order.
     */
    @Test
    public void linearAndPlainListsShowTheItems() {
        LinearListComponent linear = show(new LinearListComponent(activity, params));
        assertEquals(Arrays.asList("one", "two"), texts((ViewGroup) linear.getContent()));
        ListComponent plain = show(new ListComponent(activity, params));
        assertEquals(Arrays.asList("one", "two"), texts(plain.getContent()));
    }

    @Test
    public void richTextShowsStyledClickableMarkupAndBindsLast() {
        // TextConstants.html is static, so this markup stays in place for later tests in the same
        // run.
        TextConstants.html = "Read the <a href=\"https://example.com/terms\">terms</a>";
        params.textStyle = new TextStyle();
        params.textStyle.textSize = 20;
        // Only the second margin is checked: it is expected as the top margin, converted from dp.
        params.textStyle.margins = new double[]{1, 2, 3, 4};
        params.theme.typeface = Typeface.MONOSPACE;
        final List<String> bound = new ArrayList<>();
        // The binder records the text and top margin at the moment it is called. This proves the
        // markup is already rendered and the margins already set when it runs.
        params.callbacks.textViewBinder = textView -> bound.add(textView.getText() + " "
                + ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).topMargin);
        RichTextComponent rich = show(new RichTextComponent(activity, params));
        // Building again keeps a single child, and that child is the content.
        rich.build();
        assertEquals(1, rich.getChildCount());
        assertSame(rich.getChildAt(0), rich.getContent());

        TextView text = (TextView) ((ViewGroup) rich.getContent().getChildAt(0)).getChildAt(0);
        assertEquals(Arrays.asList("Read the terms " + Dimens.dpToPx(activity, 2)), bound);
        // The size of 20 is in sp, so the pixel size is 20 times the scaled density.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals(Typeface.MONOSPACE, text.getTypeface());
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // Clicking the link span is expected to start a VIEW intent for the anchor's href.
        links[0].onClick(text);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/terms", opened.getDataString());
    }

    @Test
    public void selectorShowsHeaderAndSelectsTappedItem() {
        // The binder here fills the header title, which sits above the choices.
        params.callbacks.textViewBinder = title -> title.setText("Pick one");
        SelectorComponent selector = show(new SelectorComponent(activity, params));
        assertEquals("Pick one", ((TextView) selector.getChildAt(0)).getText().toString());
        SelectorView choices = selector.getContent();
        assertSame(choices, selector.getChildAt(1));
        // Each choice is a row whose first child shows the selection state and whose second child
        // holds the label.
        ViewGroup second = (ViewGroup) choices.getChildAt(1);
        second.performClick();
        assertTrue(second.getChildAt(0).isSelected());
        assertFalse(((ViewGroup) choices.getChildAt(0)).getChildAt(0).isSelected());
        assertEquals("two", ((TextView) second.getChildAt(1)).getText().toString());
    }
}
