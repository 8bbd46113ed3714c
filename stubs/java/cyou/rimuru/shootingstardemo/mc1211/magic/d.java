// Stand-in for the demo mod's skill: key a(), subtitle b(), title c(), area j().
package cyou.rimuru.shootingstardemo.mc1211.magic;

public interface d {
    String a();

    String b();

    String c();

    c j();
}
