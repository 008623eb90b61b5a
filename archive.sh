#!/usr/bin/env bash
# Runs the command it is given beside a dcmtk dcmqrscp archive, AE title ECIA on localhost:11112,
# that holds three studies made here: PAT1's 1.2.3.1 (20240105) and 1.2.3.2 (20240610), PAT2's 1.2.3.3.
# The archive runs in a network namespace of its own; socat hands it what reaches localhost:11112.
set -e
dir=$(mktemp -d)
trap 'kill $(jobs -p) 2>/dev/null; rm -rf "$dir"' EXIT
mkdir "$dir/db"
printf '%s\n' 'NetworkTCPPort = 11112' 'MaxPDUSize = 16384' 'MaxAssociations = 16' 'HostTable BEGIN' 'HostTable END' \
    'VendorTable BEGIN' 'VendorTable END' 'AETable BEGIN' "ECIA $dir/db RW (10, 10mb) ANY" 'AETable END' > "$dir/dcmqrscp.cfg"
for study in PAT1,20240105,1.2.3.1 PAT1,20240610,1.2.3.2 PAT2,20240105,1.2.3.3; do
    IFS=, read -r patient date uid <<< "$study"
    printf '%s\n' '(0008,0016) UI [1.2.840.10008.5.1.4.1.1.7]' "(0008,0018) UI [$uid.1.1]" "(0008,0020) DA [$date]" \
        "(0010,0020) LO [$patient]" "(0020,000d) UI [$uid]" "(0020,000e) UI [$uid.1]" '(0020,0011) IS [1]' \
        '(0020,0013) IS [1]' > "$dir/$uid.dump"
    dump2dcm -q -g "$dir/$uid.dump" "$dir/db/$uid.dcm"
done
dcmqridx "$dir/db" "$dir"/db/*.dcm
unshare -n sh -c "ip link set lo up && exec dcmqrscp -c $dir/dcmqrscp.cfg" &
socat TCP-LISTEN:11112,bind=127.0.0.1,reuseaddr,fork "SYSTEM:nsenter -t $! -n socat STDIO TCP\:127.0.0.1\:11112" &
sleep 1
"$@"
