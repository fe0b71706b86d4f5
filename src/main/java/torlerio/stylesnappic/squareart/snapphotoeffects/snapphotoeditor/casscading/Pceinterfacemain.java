package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.casscading;

/**
 * Callback the picker adapters use to report a tap; each adapter calls exactly one of these
 * methods.
 */
public interface Pceinterfacemain {
    public void foncollagers(Object c);
    public void indexfinders(int c);
    public void frmasunctionchoos(int c);
    public void frmphcollages(int c);
    public void chngephotodilasd(int ids);
    public void txturechngerasl(int c);
    public void chngerphcolhsd(int c);
    public void choolframcolor(int c);
}
