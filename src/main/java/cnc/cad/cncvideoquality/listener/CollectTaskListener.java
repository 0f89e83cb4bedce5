package cnc.cad.cncvideoquality.listener;

/**
 * Handed in by the caller with a CollectParam.
 */
public interface CollectTaskListener {
}
