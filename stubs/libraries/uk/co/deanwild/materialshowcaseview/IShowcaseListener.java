// Stand-in for the material showcase view library's IShowcaseListener: not the real library.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
