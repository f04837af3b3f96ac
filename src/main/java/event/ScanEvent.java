package event;

/**
 * An event handed to view.menu.ScanMenuWrapper's onScanEvent hook; the code reads nothing from it.
 */
public class ScanEvent {
}
