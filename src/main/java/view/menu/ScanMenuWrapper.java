/*
 * Base for a set of scan-screen handlers whose three untyped fields take different roles depending
 * on the constructor used. With a Context, wrapMenuItem and wrapSubMenu lazily cache one support
 * wrapper per menu item or submenu. With two Edge values, computeScaleRatio and updateEdges work
 * on a crop rectangle dragged by those edges. With a count, the fields hold a float array of twice
 * that length and an int array. Subclasses supply the show, hide, layout, scan-event and reset
 * callbacks.
 */
package view.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

import com.edmodo.cropper.cropwindow.edge.Edge;

import event.ScanEvent;

import com.edmodo.cropper.cropwindow.edge.EdgePair;

public abstract class ScanMenuWrapper {

    /**
     * Roles by constructor: context is a Context or the vertical Edge; menuMap is the item cache,
     * the horizontal Edge or a float array; subMenuMap is the submenu cache, an EdgePair or an int
     * array.
     */
    public Object context;
    public Object menuMap;
    public Object subMenuMap;

    public ScanMenuWrapper(Context context) {
        this.context = context;
    }

    /**
     * first becomes the vertical edge and second the horizontal one, as computeScaleRatio reads
     * them back.
     */
    public ScanMenuWrapper(Edge first, Edge second) {
        this.context = first;
        this.menuMap = second;
        this.subMenuMap = new EdgePair(first, second);
    }

    /**
     * Arrays sized for count entries, two floats each, e.g. count 4 gives 8 floats and 4 ints.
     */
    public ScanMenuWrapper(int count) {
        this.menuMap = new float[count * 2];
        this.subMenuMap = new int[count];
    }

    /**
     * Position of value within a span, e.g. value 150, offset 100, range 200 gives 0.25; a zero
     * range yields infinity or NaN rather than an exception.
     */
    public float computeFraction(int value, int offset, int range) {
        return (float) (value - offset) / range;
    }

    /**
     * Width over height of the crop box after replacing the dragged edges with the touch point,
     * e.g. LEFT and TOP dragged to (10, 20) with RIGHT 110 and BOTTOM 220 gives 100 / 200 = 0.5.
     */
    public float computeScaleRatio(float x, float y) {
        Edge horizontal = (Edge) this.menuMap;
        float left = horizontal == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        Edge vertical = (Edge) this.context;
        float top = vertical == Edge.TOP ? y : Edge.TOP.getCoordinate();
        float right = horizontal != Edge.RIGHT ? Edge.RIGHT.getCoordinate() : x;
        if (vertical == Edge.BOTTOM) {
            return (right - left) / (y - top);
        }
        return (right - left) / (Edge.BOTTOM.getCoordinate() - top);
    }

    public abstract void onDismiss();

    public abstract void onFinish();

    public abstract void onHide();

    public abstract void onLayoutChanged(float x, float y, float aspectRatio, Rect rect, float snapMargin);

    public abstract void onScanEvent(ScanEvent scanEvent);

    public abstract void onShow();

    public abstract void reset();

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        // Items that are not SupportMenuItem pass through unchanged and are not cached.
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem compatMenuItem = (SupportMenuItem) menuItem;
        if (this.menuMap == null) {
            this.menuMap = new SimpleArrayMap<>();
        }
        // Caching keyed by the original item means repeated calls hand back the same wrapper; this
        // needs the Context constructor, where menuMap starts null.
        MenuItem cachedItem = (MenuItem) ((SimpleArrayMap) this.menuMap).get(compatMenuItem);
        if (cachedItem != null) {
            return cachedItem;
        }
        MenuItem menuItemWrapper = new MenuItemWrapperICS((Context) this.context, compatMenuItem);
        ((SimpleArrayMap) this.menuMap).put(compatMenuItem, menuItemWrapper);
        return menuItemWrapper;
    }

    public SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }
        SupportSubMenu compatSubMenu = (SupportSubMenu) subMenu;
        if (this.subMenuMap == null) {
            this.subMenuMap = new SimpleArrayMap<>();
        }
        // Same lazy cache as wrapMenuItem, kept in subMenuMap, so it too needs the Context
        // constructor.
        SubMenu cachedSubMenu = (SubMenu) ((SimpleArrayMap) this.subMenuMap).get(compatSubMenu);
        if (cachedSubMenu != null) {
            return cachedSubMenu;
        }
        SubMenu subMenuWrapper = new SubMenuWrapper((Context) this.context, compatSubMenu);
        ((SimpleArrayMap) this.subMenuMap).put(compatSubMenu, subMenuWrapper);
        return subMenuWrapper;
    }

    /**
     * Needs the Edge-pair constructor; each non-null edge of the pair is moved to the touch point
     * with snapping, and a fixed 1.0 is passed as the aspect ratio.
     */
    public void updateEdges(float x, float y, Rect rect, float snapMargin) {
        Edge primaryEdge = (Edge) ((EdgePair) this.subMenuMap).primary;
        Edge secondaryEdge = (Edge) ((EdgePair) this.subMenuMap).secondary;
        if (primaryEdge != null) {
            primaryEdge.adjustCoordinate(x, y, rect, snapMargin, 1.0f);
        }
        if (secondaryEdge != null) {
            secondaryEdge.adjustCoordinate(x, y, rect, snapMargin, 1.0f);
        }
    }
}
