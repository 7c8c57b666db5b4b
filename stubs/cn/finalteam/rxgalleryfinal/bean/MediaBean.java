// Stand-in for RxGalleryFinal (not served): one picked image.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * Only the picked file's path is kept here; the library's MediaBean also carries further media
 * details.
 */
public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
