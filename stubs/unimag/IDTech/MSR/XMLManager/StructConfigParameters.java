// Stand-in for the IDTech uniMag SDK (a device), plain: a reader profile; the stand-in reader needs none.
package IDTech.MSR.XMLManager;

public class StructConfigParameters
{
}
