// Stand-in for the demo mod's TESSERACT effect (demo 1.4+).
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

public class q extends n {
    public q(i subject, float speed) {
        super(l.d, subject, speed, 260F, "tess_space", "tess_world", "tess_sky");
    }
}
