/*
 * Supplies a horizontal offset that WallpaperScreen reads every frame to turn its sphere.
 */
package studio.dravolia.spacecubeslwp.helpers;

public interface IOffsetsChanged {
    float getxOffset();
    float getxPixelOffset();
}
