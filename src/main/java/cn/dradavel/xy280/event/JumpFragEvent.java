/*
 * Event object holding one int, frag, set at construction and changeable through its setter.
 */
package cn.dradavel.xy280.event;

public class JumpFragEvent {
    private int frag;
    public JumpFragEvent(int frag){
        this.frag=frag;
    }

    public int getFrag() {
        return frag;
    }

    public void setFrag(int frag) {
        this.frag = frag;
    }
}
